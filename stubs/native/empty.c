/* Stand-in for the device libraries libcrypto.so and libtmskey_jni.so that MainApplication
 * loads with System.loadLibrary: built empty, so that the loads succeed off the device. */
int stub_device_library_loaded(void) { return 1; }
