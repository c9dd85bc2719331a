/*
 * Provides the B4A NegativeImage type, whose single method hands back the supplied bitmap
 * unaltered.
 */
package anywheresoftware.b4a.objects.NegativeImage;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

@BA.ShortName("NegativeImage")
@BA.ActivityObject
@BA.Version(2.0f)
@BA.Author("ExampleAuthor")
public class NegativeImage{

    /**
     * The result is the source argument itself, so the caller receives the same object it passed
     * in.
     */
    public Bitmap NegativeBMP(Bitmap source, int width, int height)
    {
    	return source;
    }

    
}
