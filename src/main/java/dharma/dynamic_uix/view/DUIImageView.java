/*
 * Shows one DUIImage element: createImageView attaches the model, and customInit places the view
 * by the element frame and, outside static mode, sets the background colour and loads the image
 * through DUIImageContent.
 */
package dharma.dynamic_uix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dharma.common.DUIColor;
import dharma.dynamic_uix.content.DUIImageContent;
import dharma.dynamic_uix.element.DUIImage;

@SuppressLint("AppCompatCustomView")
public class DUIImageView extends ImageView
{
	private DUIImage imageObj;

	public DUIImageView(Context context)
	{
		super(context);
	}

	@SuppressLint("UnknownNullness")
	static public DUIImageView createImageView(DUIImage imageObj, Context context)
	{
		if(imageObj == null)
		{
			return null;
		}
		
		DUIImageView dui_imageView = new DUIImageView(context);
		dui_imageView.setImageObj(imageObj);

		return dui_imageView;
	}

	public void clean() 
	{
		imageObj = null;
		// Also removes the shown drawable, not just the model reference.
		this.setImageDrawable(null);
		return;
	}
	
	public void customInit(boolean initForStaticDataOnly, Activity localActivity)
	{
		if(imageObj == null)
		{
			return;
		}
		Context appContext = localActivity.getApplicationContext();
		
		// Frame width and height set the size, and x and y become the left and top margins, so the
		// parent must be a RelativeLayout.
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(imageObj.frame.getFrameRect().getWidth(), imageObj.frame.getFrameRect().getHeight());
		lParams.leftMargin = imageObj.frame.getFrameRect().getX();
		lParams.topMargin = imageObj.frame.getFrameRect().getY();
		setLayoutParams(lParams);

		if(!initForStaticDataOnly)
		{
			setBackgroundColor(DUIColor.getLifeColor(imageObj.objectGeneralProperties.bgColor, appContext));
			DUIImageContent.getContentImage(imageObj.imageContentInfo, this, localActivity);
		}
	}

	public DUIImage getImageObj() {
		return imageObj;
	}

	public void setImageObj(DUIImage imageObj) {
		this.imageObj = imageObj;
	}
}
