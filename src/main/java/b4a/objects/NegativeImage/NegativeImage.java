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
    	int w = source.getWidth(), h = source.getHeight();
    	int[] p = new int[w * h];
    	source.getPixels(p, 0, w, 0, 0, w, h);
    	for (int i = 0; i < p.length; i++) p[i] ^= 0x00FFFFFF;
    	return Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888);
    }

    
}
