package com.telbero.android.lib.controller.scanner;

/**
 * Options for the scanner, passed to the {@link ScannerFactory}.
 */
public final class ScannerOptions {
}
