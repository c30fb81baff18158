/*
 * Contract for loading assets by typed key or by name, registering loader classes per file
 * extension and locators per root path, and managing event listeners and class loaders.
 */
package com.jme3.asset;

import com.jme3.audio.AudioData;
import com.jme3.audio.AudioKey;
import com.jme3.font.BitmapFont;
import com.jme3.material.Material;
import com.jme3.scene.Spatial;
import com.jme3.shader.Shader;
import com.jme3.shader.ShaderKey;
import com.jme3.texture.Texture;

import java.util.List;

public interface AssetManager {

    public void clearAssetEventListeners();

    /**
     * Deprecated single-listener setter. The add and remove pair below handles several listeners.
     */
    @Deprecated
    public void setAssetEventListener(AssetEventListener listener);

    public void addAssetEventListener(AssetEventListener listener);

    public void removeAssetEventListener(AssetEventListener listener);

    /**
     * The result type follows the key's type parameter, so an AssetKey<Texture> yields a Texture
     * with no cast.
     */
    public <T> T loadAsset(AssetKey<T> key);

    /**
     * Name-based overload whose result is untyped, so callers must cast it.
     */
    public Object loadAsset(String name);

    /**
     * Finds where a key's data lives without loading it.
     */
    public AssetInfo locateAsset(AssetKey<?> key);

    public Spatial loadModel(ModelKey key);

    public Spatial loadModel(String name);

    public Material loadMaterial(String name);

    public Texture loadTexture(TextureKey key);

    public Texture loadTexture(String name);

    public AudioData loadAudio(AudioKey key);

    public AudioData loadAudio(String name);

    public BitmapFont loadFont(String name);

    public Shader loadShader(ShaderKey key);

    public List<ClassLoader> getClassLoaders();

    public void addClassLoader(ClassLoader loader);

    public void removeClassLoader(ClassLoader loader);

    /**
     * The varargs parameter lets one loader class serve several extensions in a single call.
     */
    public void registerLoader(Class<? extends AssetLoader> loader, String... extensions);

    /**
     * Deprecated variant that names the loader class by string instead of by Class object.
     */
    @Deprecated
    public void registerLoader(String assetLoaderClass, String... extensions);

    /**
     * A locator is registered against a root path, and unregisterLocator takes the same path and
     * class pair.
     */
    public void registerLocator(String rootPath, Class<? extends AssetLocator> locator);

    @Deprecated
    public void registerLocator(String rootPath, String locatorClass);

    public void unregisterLoader(Class<? extends AssetLoader> loader);

    public void unregisterLocator(String rootPath, Class<? extends AssetLocator> locator);
}
