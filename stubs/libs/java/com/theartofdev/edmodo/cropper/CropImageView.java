// Stand-in for the unserved library edmodo image cropper: only the members this app calls, written from its callers.
package com.theartofdev.edmodo.cropper;

/** Holds the option enums the app passes to CropImage's builder. */
public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines { OFF }

    public enum CropShape { OVAL }
}
