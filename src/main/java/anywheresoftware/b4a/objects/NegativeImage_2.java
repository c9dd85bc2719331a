/*
 * Exposes a NegativeImage object to B4A activities whose NegativeBMP returns the given bitmap.
 */
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

@BA.ShortName("NegativeImage")
@BA.ActivityObject
@BA.Version(2.0f)
@BA.Author("ExampleAuthor")
public class NegativeImage_2{

    /**
     * Returns the same bitmap object that was passed in. No pixels change and no bitmap is
     * created.
     */
    public Bitmap NegativeBMP(Bitmap source, int width, int height)
    {
    	return source;
    }

    
}
