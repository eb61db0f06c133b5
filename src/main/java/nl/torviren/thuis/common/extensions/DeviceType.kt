/*
 * Device classes that getDeviceType chooses between.
 */
package nl.torviren.thuis.common.extensions

enum class DeviceType {
    Phone, Tablet, Tv
}
