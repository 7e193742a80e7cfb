/*
 * Declares an empty BleRepository class with no members.
 */
package com.braveto.androidpos.sdk.ble

class BleRepository
