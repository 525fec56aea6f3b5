/*
 * Stand-in for CropImageView of the Android-Image-Cropper library (com.theartofdev.edmodo.cropper),
 * which no registry here serves. It is not the library and not a view: it holds only the option
 * values this app passes to CropImage.ActivityBuilder.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
