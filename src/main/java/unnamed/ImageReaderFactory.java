package unnamed;

import android.media.ImageReader;

/**
 * Factory for creating {@link ImageReader} instances.
 */
public abstract class ImageReaderFactory {

  /**
   * Creates a new ImageReader with the given dimensions, format, and max images.
   *
   * @param width the width of images to be captured in pixels
   * @param height the height of images to be captured in pixels
   * @param format the image format (e.g., {@link android.graphics.ImageFormat#YUV_420_888})
   * @param maxImages the maximum number of images that can be acquired simultaneously
   * @return the new ImageReader, wrapped
   */
  public static InstanceProvider create(int width, int height, int format, int maxImages) {
    // The reader holds image buffers until it is closed, and this method never closes it.
    ImageReader reader = ImageReader.newInstance(width, height, format, maxImages);
    return new InstanceProvider(reader);
  }

}
