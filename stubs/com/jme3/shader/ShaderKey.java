package com.jme3.shader;

/**
 * Stand-in for jME 3.0's shader key, which jME 3.6.1 no longer has. Only the vendored
 * com.jme3.asset.AssetManager names it, in loadShader, which nothing calls.
 */
public class ShaderKey {
}
