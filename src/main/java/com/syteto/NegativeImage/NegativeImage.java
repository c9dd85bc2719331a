/*
 * Declares a NegativeImage object for B4A activities with one method returning its input bitmap
 * unchanged.
 */
package com.syteto.NegativeImage;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

@BA.ShortName("NegativeImage")
@BA.ActivityObject
@BA.Version(2.0f)
@BA.Author("ExampleAuthor")
public class NegativeImage{

    /**
     * No new bitmap is made. The source reference goes back as is, and width and height do not
     * affect the result.
     */
    public Bitmap NegativeBMP(Bitmap source, int width, int height)
    {
    	return source;
    }

    
}
