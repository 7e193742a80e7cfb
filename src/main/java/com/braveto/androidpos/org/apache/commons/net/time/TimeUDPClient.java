package com.braveto.androidpos.org.apache.commons.net.time;

import com.braveto.androidpos.org.apache.commons.net.DatagramSocketClient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Date;

public final class TimeUDPClient extends DatagramSocketClient
{
    public static final int DEFAULT_PORT = 37;
    /**
     * Days from 1900 to 1970 counted as 70 × 365 plus 17 leap days (70 / 4), giving 25567 × 86400
     * = 2208988800 seconds.
     */
    public static final long SECONDS_1900_TO_1970 = ((365L * 70L) + 70L / 4) * 86400L;
    private final byte[] dummyData = new byte[1];
    private final byte[] timeData = new byte[4];

    public TimeUDPClient() {}

    // Send the time request to the specified host/port.
    public long getTime(final InetAddress host, final int port) throws IOException {
        final DatagramPacket sendPacket =
            new DatagramPacket(dummyData, dummyData.length, host, port);
        final DatagramPacket receivePacket =
            new DatagramPacket(timeData, timeData.length);
        long time = 0;

        _socket_.send(sendPacket);
        _socket_.receive(receivePacket);

        for (int i = 0; i < 4; i++) {
            // Bytes arrive most significant first. The & 0xff stops a negative byte from spreading
            // ones, and the mask keeps an unsigned 32-bit value; 0x83,0xAA,0x7E,0x80 gives
            // 0x83AA7E80.
            time = ((time << 8) & 0xffffffffL) | (timeData[i] & 0xff);
        }
        return time;
    }

    // Send the time request to the specified host/port.
    public long getTime(final InetAddress host) throws IOException {
        return getTime(host, TimeUDPClient.DEFAULT_PORT);
    }

    // Convenience method to query a host on the given port for its time of day in the form
    // of a Date object.
    public Date getDate(final InetAddress host, final int port) throws IOException {
        // The server counts seconds from 1900. Shifting to the 1970 epoch and scaling to
        // milliseconds gives what Date expects.
        return new Date((getTime(host, port) - SECONDS_1900_TO_1970) * 1000L);
    }

    // Convenience method to query a host on the default port for its time of day in
    // the form of a Date object.
    public Date getDate(final InetAddress host) throws IOException {
        return getDate(host, TimeUDPClient.DEFAULT_PORT);
    }
}
