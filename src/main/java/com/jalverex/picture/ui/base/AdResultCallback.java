/*
 * Receives a ready native ad as args[0] from loadNativeAd.
 */
package com.jalverex.picture.ui.base;

interface AdResultCallback {
  void onResult(Object... args);
}
