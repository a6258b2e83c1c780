package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Represents one ad item.
 */
public class AdItem {

	boolean clicked = false;
	boolean viewReported = false;

	private String text;
	private Bitmap leftImage, rightImage;
	private int state;
	protected String clickUrl;
	protected String sourceId;
	public boolean valid = true;
	protected Context context;
	public String adId;

	private int defaultWidth = 38;

	private int defaultHeight = 38;

	AdItem() {
	}

	/**
	 * Never throws: a null or empty url, or any failure while connecting or decoding, returns null
	 * after logging. Only the stream is closed.
	 */
	private static Bitmap downloadBitmap(String url, boolean cache) {
		if (url == null || url.equals(""))
			return null;
		final URL urlTemp;
		HttpURLConnection connection = null;
		InputStream fetchStream = null;
		try {
			urlTemp = new URL(url);
			connection = (HttpURLConnection) urlTemp.openConnection();
			// Connecting and each read are bounded, to 60000 ms.
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			connection.setUseCaches(cache ? true : false);
			connection.connect();
			fetchStream = connection.getInputStream();
			return BitmapFactory.decodeStream(fetchStream);
		} catch (Throwable t) {
			AdLog.logError("Problem getting image:  " + url);
			return null;
		} finally {
			if (fetchStream != null) {
				try {
					fetchStream.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	public String getText() {
		return text;
	}

	/**
	 * Sets state to 1 if the ad is text only, 2 if image only, 3 if image and text.
	 * Sets valid to false if the ad has neither text nor image, or the image download failed.
	 * The type argument is ignored.
	 */
	void init(Context context, String _text, String _clickUrl, String _imageUrl, int _type) {
		final String imageUrl;
		final String text;
		imageUrl = _imageUrl == null ? "" : _imageUrl;
		text = _text == null ? "" : _text;
		final Bitmap image;
		final int imageState;
		final boolean valid;
		final String clickUrl = _clickUrl;
		// A url of only whitespace counts as no image. The trimmed url is the one downloaded.
		if (imageUrl.trim().equals("")) {
			image = null;
		} else {
			try {
				image = AdItem.downloadBitmap(imageUrl.trim(), false);
			} catch (Exception e) {
				this.valid = false;
				AdLog.logError(e
						.getMessage());
				return;
			}
		}
		// downloadBitmap returns null instead of throwing, so a failed download lands here and
		// still gives a text-only ad (state 1) when text is present.
		if (image == null) {
			if (text.trim().equals("")) {
				this.valid = valid = false;
				return;
			} else {
				imageState = 1;
				valid = true;
			}
		} else {
			if (text.trim().equals("")) {
				imageState = 2;
				// An image-only ad uses leftImage and an image-with-text ad uses rightImage. The
				// other image field stays null.
				this.leftImage = image;
				valid = true;
			} else {
				imageState = 3;
				this.rightImage = image;
				valid = true;
			}
		}
		// Fields are set only here, so the early returns above leave text, clickUrl and state as they
		// were.
		this.context = context;
		this.valid = valid;
		this.clickUrl = clickUrl;
		this.text = text.trim();
		this.state = imageState;
		return;
	}

	boolean reportShown() {
		return true;
	}

	public int getState() {
		return this.state;
	}

	public Bitmap getLeftImage() {
		return leftImage;
	}

	String getSourceId() {
		return sourceId;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	String getAdId() {
		return adId;
	}

	public Bitmap getRightImage() {
		return rightImage;
	}
}
