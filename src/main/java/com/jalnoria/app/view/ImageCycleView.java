package com.jalnoria.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Banner that shows the given images in turn, moving on every few seconds while it is on screen;
 * a click reports the position of the image shown.
 */
public class ImageCycleView extends ImageView implements View.OnClickListener, Runnable {

	private static final long CYCLE_MS = 3000;

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}

	private int[] images;
	private int position;
	private ImageCycleViewListener listener;

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/** Shows images[position] first. */
	public void setImageResources(int[] images, ImageCycleViewListener listener, int position) {
		this.images = images;
		this.listener = listener;
		show(position);
		restart();
	}

	private void show(int index) {
		position = index;
		setImageResource(images[index]);
	}

	private void restart() {
		// Removing first keeps a single pending tick, however often restart runs.
		removeCallbacks(this);
		// With zero or one image there is nothing to cycle, so no tick is posted.
		if (images != null && images.length > 1) {
			postDelayed(this, CYCLE_MS);
		}
	}

	@Override
	public void run() {
		// Wraps to the first image: with 3 images, position 2 goes to 0.
		show((position + 1) % images.length);
		restart();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onImageClick(position, this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restart();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the ticks while the view is off screen; onAttachedToWindow posts them again.
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
