/*
 * Holds where an image comes from and loads it into a DUIImageView. getContentImage resolves the
 * image name, stored or evaluated through a data constraint, to a drawable resource id and passes
 * it to tryJpegRead, which decodes the bitmap and sets it on the view. clean drops the name and
 * the nested objects.
 */
package dharma.dynamic_uix.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dharma.dynamic_uix.view.DUIImageView;

public class DUIImageContent
{
	public int textDataSourceId;
	public int fieldType;
	public String imageName;
	public DUIImageProperties imageProperties;
	public DUIDataConstraint imageNameDataConstraintInfo;
	
	public static void getContentImage
		(
			DUIImageContent contentInfo, 
			DUIImageView imageView, 
			Activity activity
		)
	{
		
		
		Context context = activity.getApplicationContext();

		int drawableId;
		String imgName;
		
		// A null content, or a source id other than 1 or 2, leaves the view unchanged.
		if(contentInfo == null)
		{
		}
		else
			switch (contentInfo.textDataSourceId)
			{
			case DUIDataSourceType.DUI_DATA_SOURCE_ID_REAL:
				imgName = contentInfo.imageName;
				try
				{
					// Only the part before the first dot is used, e.g. logo.png looks up the
					// drawable logo; an unknown name gives id 0 and skips decoding, and a null
					// name throws into the empty catch.
					String drawable = "@drawable/" + imgName.split("\\.")[0];
					Resources res = context.getResources();
					drawableId =  res.getIdentifier(drawable, "drawable", context.getPackageName());

					if(drawableId > 0) 
						tryJpegRead(res, drawableId, imageView);

				}
				catch(Exception e)
				{
				}

				break;
				
			case DUIDataSourceType.DUI_DATA_SOURCE_ID_CONSTRAINT:
				imgName = (String) DUIDataConstraint.getConstraintValue(contentInfo.imageNameDataConstraintInfo, activity);
				try
				{
					String drawable = "@drawable/" + imgName.split("\\.")[0];
					Resources res = context.getResources();
					drawableId = res.getIdentifier(drawable, "drawable", context.getPackageName());
					
					if(drawableId > 0)	
						tryJpegRead(res, drawableId, imageView);
						
				} 
				catch (Exception e)
				{
				}
				
				break;
			}
	}
	
	// Retries with a larger sample size while decoding runs out of memory
	public static boolean tryJpegRead
		(
			Resources res, 
			int drawableId, 
			@SuppressLint("UnknownNullness") DUIImageView imageView
		) 
	{
		boolean returnValue = false;
		if(drawableId < 1)
			returnValue = false;
		else
		{	
			int h, w;
			int i = 1;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// At most nine tries, with sample sizes 1 to 9; the decoder rounds a sample size down
			// to a power of two, so several tries decode at the same size. Returns false if every
			// try runs out of memory.
			while(i < 10)
			{
				try 
				{
					options.inSampleSize = i;
					options.inJustDecodeBounds = true;

					BitmapFactory.decodeResource(res, drawableId, options);

					h = options.outHeight;
					w = options.outWidth;

					options.inJustDecodeBounds = false;

					Bitmap b = BitmapFactory.decodeResource(res, drawableId, options);

					// w and h were measured with the same sample size, so this keeps the decoded
					// size and returns b itself.
					b = Bitmap.createScaledBitmap(b, w, h, true);

					imageView.setImageBitmap(b);
					
					returnValue = true;
					break;
				}
				catch (OutOfMemoryError e)
				{
					e.printStackTrace();
					returnValue = false;
					System.gc();
				}
				i++;
			}
		}
		return returnValue;
	}
	
	public void clean()
	{
		this.imageName = null;

		if(this.imageNameDataConstraintInfo != null)
		{
			this.imageNameDataConstraintInfo.clean();
			this.imageNameDataConstraintInfo = null;
		}
		
		if(this.imageProperties != null)
		{
			this.imageProperties.clean();
			this.imageProperties = null;
		}
	}
}
