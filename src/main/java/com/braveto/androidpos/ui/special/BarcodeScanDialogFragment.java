/*
 * Shows the camera preview in a dialog and delivers at most one outcome to the listener: a decoded
 * text, a cancel from the close button or the countdown, or a missing-camera report. Setters must
 * run before onCreateView, because it reads the title, message, duration and camera id once. It
 * then checks the camera, starts a single decode and starts the countdown. Every exit path sets
 * mDone, which blocks a second callback and keeps onResume from restarting the preview after an
 * early close.
 */
package com.braveto.androidpos.ui.special;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.braveto.androidpos.databinding.DialogBarcodeScanBinding;

/**
 * 카메라로 QR / 바코드를 한 번 읽는 다이얼로그 (제한시간이 지나거나 닫기를 누르면 취소)
 */
public class BarcodeScanDialogFragment extends DialogFragment {

    /**
     * At most one of these is called per dialog, and only after dismiss has been requested; with
     * no listener set the dialog just closes.
     */
    public interface BarcodeScanListener {
        void onBarcodeScanned(String contents);

        void onScanCancelled();

        void onCameraNotFound();
    }

    private DialogBarcodeScanBinding binding;
    private BarcodeScanListener mListener;
    private String mTitle = "";
    private String mMessage = "";
    /**
     * Seconds; it is multiplied by 1000 for the timer, so 30 gives a 30 000 ms countdown.
     */
    private long mTimerDuration = 30;
    private int mRequestedCameraId = 0;
    private CountDownTimer mTimer;
    private boolean mDone = false;

    public void setListener(BarcodeScanListener _listener) { mListener = _listener; }
    public void setTitle(String _title) { mTitle = _title; }
    public void setMessage(String _message) { mMessage = _message; }
    /** 제한시간(초) */
    public void setTimerDuration(long _sec) { mTimerDuration = _sec; }
    public void setRequestedCameraId(int _id) { mRequestedCameraId = _id; }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogBarcodeScanBinding.inflate(inflater, container, false);
        binding.topTitle.setText(mTitle);
        binding.loadMessage.setText(mMessage);
        binding.btnClose.setOnClickListener(v -> finish(null));
        // Camera ids run from 0 to count - 1, so an id equal to the count (1 on a one-camera
        // device) is missing; the dialog closes and reports it without starting the decode or the
        // timer.
        if (Camera.getNumberOfCameras() <= mRequestedCameraId) {
            mDone = true;
            dismissAllowingStateLoss();
            if (mListener != null) mListener.onCameraNotFound();
            return binding.getRoot();
        }
        binding.barcodeView.getBarcodeView().getCameraSettings().setRequestedCameraId(mRequestedCameraId);
        binding.barcodeView.decodeSingle(result -> finish(result.getText()));
        // Ticks every 1000 ms, and onTick floors the remaining time to whole seconds, so 29 999 ms
        // left shows 29.
        mTimer = new CountDownTimer(mTimerDuration * 1000, 1000) {
            @Override
            public void onTick(long _left) {
                binding.loadTimer.setText(String.valueOf(_left / 1000));
            }

            @Override
            public void onFinish() {
                finish(null);
            }
        }.start();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped once a result, a cancel or a missing camera has closed the dialog, so the camera
        // is not reopened.
        if (!mDone) binding.barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.barcodeView.pause();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so onFinish cannot touch the destroyed binding or report a late
        // cancel.
        if (mTimer != null) mTimer.cancel();
        super.onDestroyView();
    }

    /** 읽은 값(null 이면 취소)을 리스너로 넘기고 닫는다 */
    private void finish(String _contents) {
        // The decode callback, the timer and the close button can all call this; only the first
        // call reports.
        if (mDone) return;
        mDone = true;
        // The timer is cancelled first so it cannot call finish again, and dismiss runs before the
        // listener is told.
        if (mTimer != null) mTimer.cancel();
        dismissAllowingStateLoss();
        if (mListener == null) return;
        if (_contents == null) mListener.onScanCancelled();
        else mListener.onBarcodeScanned(_contents);
    }
}
