/*
 * Provides the B4A NegativeImage type, whose single method hands back the supplied bitmap
 * colour-negated (alpha kept, red, green and blue inverted) as a new bitmap.
 */
package b4a.objects.NegativeImage;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

@BA.ShortName("NegativeImage")
@BA.ActivityObject
@BA.Version(2.0f)
@BA.Author("ExampleAuthor")
public class NegativeImage{

    public Bitmap NegativeBMP(Bitmap source)
    {
    	int width = source.getWidth(), height = source.getHeight();
    	int[] pixels = new int[width * height];
    	source.getPixels(pixels, 0, width, 0, 0, width, height);
    	for (int i = 0; i < pixels.length; i++) pixels[i] ^= 0x00FFFFFF;
    	return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    
}
