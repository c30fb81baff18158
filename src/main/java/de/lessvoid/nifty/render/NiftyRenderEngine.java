package de.lessvoid.nifty.render;

import de.lessvoid.nifty.screen.Screen;
import de.lessvoid.nifty.spi.render.RenderDevice;
import de.lessvoid.nifty.spi.render.RenderFont;
import de.lessvoid.nifty.spi.render.RenderImage;
import de.lessvoid.nifty.tools.Color;

import java.util.Collection;

/**
 * NiftyRenderEngine - This interface defines what a Renderengine has to provide
 * for rendering and initialization. Nifty will use the methods of this
 * interface provided by the implementations.
 */
public interface NiftyRenderEngine {

  /**
   * Is called before rendering a single frame.
   */
  void beginFrame();

  /**
   * Clear the screen.
   */
  void clear();

  /**
   * Convert a native X coordinate to the equivalent one used by Nifty.
   * @param x The x coordinate in native space.
   * @return The corresponding x coordinate in Nifty space.
   */
  int convertFromNativeX(int x);

  /**
   * Convert a native Y coordinate to the equivalent one used by Nifty.
   * @param y The y coordinate in native space.
   * @return The corresponding y coordinate in Nifty space.
   */
  int convertFromNativeY(int y);

  /**
   * Convert the given height from the Nifty coordinate system into the native coordinate system of the renderer.
   * @param height The height in the Nifty coordinate system.
   * @return The height in the native coordinate system.
   */
  int convertToNativeHeight(int height);

  /**
   * Convert the given textsize from the Nifty coordinate system into the native coordinate system.
   * @param textSize The textsize in the Nifty coordinate system.
   * @return The textsize in the native coordinate system.
   */
  float convertToNativeTextSizeX(float textSize);

  /**
   * Convert the given textsize from the Nifty coordinate system into the native coordinate system.
   * @param textSize The textsize in the Nifty coordinate system.
   * @return The textsize in the native coordinate system.
   */
  float convertToNativeTextSizeY(float textSize);

  /**
   * Convert the given width from the Nifty coordinate system into the native coordinate system of the renderer.
   * @param width The width in the Nifty coordinate system.
   * @return The width in the native coordinate system.
   */
  int convertToNativeWidth(int width);

  /**
   * Convert a Nifty X coordinate to the equivalent one used by the renderer.
   * @param x The x coordinate in Nifty space.
   * @return The corresponding x coordinate in renderer space.
   */
  int convertToNativeX(int x);

  /**
   * Convert a Nifty Y coordinate to the equivalent one used by the renderer.
   * @param y The y coordinate in Nifty space.
   * @return The corresponding y coordinate in renderer space.
   */
  int convertToNativeY(int y);

  /**
   * Retrieve the RenderFont for the given name.
   * @param name The name of the requested font.
   * @return The RenderFont for this name.
   */
  RenderFont createFont(String name);

  /**
   * Load and return a image (NiftyImage).
   * @param screen The screen the image is loaded for.
   * @param filename The resource path of the image to load.
   * @param filterLinear Tells if the image is filtered using linear or nearest filtering.
   * @return The NiftyImage instance.
   */
  NiftyImage createImage(Screen screen, String filename, boolean filterLinear);

  /**
   * Disable automatic scaling all rendered ui elements.
   */
  void disableAutoScaling();

  /**
   * Disable clipping.
   */
  void disableClip();

  /**
   * Call this method when the display resolution or layout changed.
   */
  void displayResolutionChanged();

  /**
   * Releases the given render image through the engine. Do not use the image after passing it
   * here.
   */
  void disposeImage(RenderImage image);

  /**
   * Enable auto-scaling against the provided base resolution.
   * @param baseResolutionX The base resolution width.
   * @param baseResolutionY The base resolution height.
   */
  void enableAutoScaling(int baseResolutionX, int baseResolutionY);

  /**
   * Enable auto-scaling against the provided base resolution with additional scale factors.
   * @param baseResolutionX The base resolution width.
   * @param baseResolutionY The base resolution height.
   * @param scaleX The scale factor on the x axis.
   * @param scaleY The scale factor on the y axis.
   */
  void enableAutoScaling(int baseResolutionX, int baseResolutionY, float scaleX, float scaleY);

  /**
   * Is called after rendering a single frame.
   */
  void endFrame();

  /**
   * This enables the rendering of everything thats inside the given target rectangle.
   * @param left Left Coordinate.
   * @param top top Coordinate.
   * @param right right Coordinate.
   * @param bottom bottom Coordinate.
   */
  void enableClip(int left, int top, int right, int bottom);

  /**
   * Get the RenderDevice that is used by this Renderer.
   */
  RenderDevice getRenderDevice();

  /**
   * Gets current bound font.
   */
  RenderFont getFont();

  /**
   * Returns the name of the given font.
   * @param font RenderFont to get the name from
   * @return String with the name
   */
  String getFontname(RenderFont font);

  /**
   * Get height.
   */
  int getHeight();

  /**
   * Get the display height in the native coordinate system.
   * @return The display height in the native coordinate system.
   */
  int getNativeHeight();

  /**
   * Get the display width in the native coordinate system.
   * @return The display width in the native coordinate system.
   */
  int getNativeWidth();

  /**
   * Get width.
   */
  int getWidth();

  /**
   * Tells if the current color alpha has been changed.
   */
  boolean isColorAlphaChanged();

  /**
   * Tells if the current color has been changed. It is the counterpart of isColorAlphaChanged for
   * the whole color.
   */
  boolean isColorChanged();

  /**
   * Set current position.
   * @param x The new x.
   * @param y The new y.
   */
  void moveTo(float x, float y);

  /**
   * Move the current position by the given amount.
   * @param x The x offset.
   * @param y The y offset.
   */
  void moveToRelative(float x, float y);

  /**
   * Set an absolute clip rectangle that later clips stay inside of.
   */
  void setAbsoluteClip(int x0, int y0, int x1, int y1);

  /**
   * Apply the absolute clip rectangle.
   */
  void applyAbsoluteClip();

  /**
   * Disable the absolute clip rectangle.
   */
  void disableAbsoluteClip();

  /**
   * Returns a RenderImage for the given image. Callers should keep the returned instance rather
   * than assume the argument was updated in place.
   */
  RenderImage reload(RenderImage image);

  /**
   * Render an image.
   * @param renderImage The image to render
   * @param x The x position of the image
   * @param y The y position of the image
   * @param width The width of the image
   * @param height The height of the image
   */
  void renderImage(NiftyImage renderImage, int x, int y, int width, int height);

  /**
   * Render a quad.
   * @param x The x position of the quad
   * @param y The y position of the quad
   * @param width The width of the quad
   * @param height The height of the quad
   */
  void renderQuad(int x, int y, int width, int height);

  /**
   * Render a quad with different colors on each vertex.
   * @param x The x position of the quad
   * @param y The y position of the quad
   * @param width The width of the quad
   * @param height The height of the quad
   * @param colorTL Color value for topLeft vertice
   * @param colorTR Color value for topRight vertice
   * @param colorBR Color value for bottomRight vertice
   * @param colorBL Color value for bottomLeft vertice
   */
  void renderQuad(int x, int y, int width, int height, Color colorTL, Color colorTR, Color colorBR, Color colorBL);

  /**
   * Render a string.
   */
  void renderText(String text, int x, int y, int width, int height, Color color);

  /**
   * Restore the render states.
   */
  void restoreStates();

  /**
   * Saves the current render states, so that they can be later restored.
   */
  void saveStates();

  /**
   * Set blend mode.
   */
  void setBlendMode(BlendMode blendMode);

  /**
   * Set current color.
   */
  void setColor(Color color);

  /**
   * Set current color alpha.
   */
  void setColorAlpha(float a);

  /**
   * Set current color, ignoring its alpha.
   */
  void setColorIgnoreAlpha(Color color);

  /**
   * Set the current RenderFont.
   */
  void setFont(RenderFont font);

  /**
   * Used to track general element position changes.
   * @param newGlobalX X position.
   * @param newGlobalY Y position.
   */
  void setGlobalPosition(float newGlobalX, float newGlobalY);

  /**
   * Sets a scale factor applied while rendering images.
   */
  void setImageScale(float scaleFactor);

  /**
   * Sets a scale factor applied while rendering text.
   */
  void setRenderTextSize(float scaleFactor);

  /**
   * Called when a screen is added to Nifty.
   */
  void screenAdded(Screen screen);

  /**
   * Called when a screen is removed from Nifty.
   */
  void screenRemoved(Screen screen);

  /**
   * Called when all screens are removed from Nifty.
   */
  void screensClear(Collection<Screen> screens);

  /**
   * Called when a screen starts.
   */
  void screenStarted(Screen screen);

  /**
   * Called when a screen ends.
   */
  void screenEnded(Screen screen);
}
