/*
 * Builds unshaded jME materials and caches the coloured and textured ones in one list, keyed by
 * the name each is given, so repeated requests return the same shared instance. Each cached getter
 * asks getMaterial for its key first and only builds, names and stores a material on a miss.
 * Wireframe materials are built fresh on every call and never cached. Because cached materials are
 * shared, a change made to one returned instance shows on every object using that key.
 */
package material;

import com.jme3.material.Material;
import com.jme3.material.RenderState;
import com.jme3.math.ColorRGBA;
import com.jme3.texture.Texture;

import java.util.ArrayList;
import java.util.Iterator;

import start.MainGame;

public class MaterialManager {

    private static ArrayList<Material> textures = new ArrayList<>();

    public static Material Wireframe() {
        Material mat = new Material(MainGame.getAsset(), "Common/MatDefs/Misc/Unshaded.j3md");
        mat.setColor("Color", ColorRGBA.Red);
        mat.getAdditionalRenderState().setWireframe(true);
        return mat;
    }

    public static Material Wireframe(ColorRGBA c) {
        Material mat = new Material(MainGame.getAsset(), "Common/MatDefs/Misc/Unshaded.j3md");
        mat.setColor("Color", c);
        mat.getAdditionalRenderState().setWireframe(true);
        return mat;
    }

    public static Material unshadedColor(ColorRGBA color) {
        // The key is the colour's text form, so two ColorRGBA values with equal components share
        // one material.
        Material mat = getMaterial("Color:" + color.toString());
        if (mat != null) {
            return mat;
        } else {
            Material m = new Material(MainGame.getAsset(), "Common/MatDefs/Misc/Unshaded.j3md");
            m.setName("Color:" + color.toString());
            m.setColor("Color", color);

            textures.add(m);
            return m;
        }
    }

    public static Material Texture(String name, boolean transparency) {
        // Keys join name and flag, e.g. "rock.png,true", so the same image with and without
        // transparency gives two separate materials.
        Material mat = getMaterial(name + "," + transparency);
        if (mat != null) {
            return mat;
        } else {

            Material m = new Material(MainGame.getAsset(), "Common/MatDefs/Misc/Unshaded.j3md");
            m.setName(name + "," + transparency);

            if (transparency) {
                // Alpha blending with face culling off lets both sides of see-through faces
                // render.
                m.setTransparent(true);
                m.getAdditionalRenderState().setBlendMode(RenderState.BlendMode.Alpha);
                m.getAdditionalRenderState().setFaceCullMode(RenderState.FaceCullMode.Off);
            }
            // The texture is looked for under textures/ in the source folder. Load returns null
            // otherwise, and the material stays without one.
            Texture img = ImageLoader.Load("textures/" + name);
            if (img != null) {
                img.setWrap(Texture.WrapMode.Repeat);
                m.setTexture("ColorMap", img);
            }

            // The material is cached even when no texture was found, so later calls with the same
            // key also get none.
            textures.add(m);
            return m;
        }

    }

    /**
     * Returns the first cached material whose name equals the key, or null when none does.
     */
    private static Material getMaterial(String name) {
        for (Material mat : textures) {
            if (mat.getName().equals(name)) {
                return mat;
            }
        }
        return null;
    }

    public static Material unshadedColor(ColorRGBA color, boolean doubleside) {
        Material mat;
        // Double-sided colours use a separate "ColorD:" key because this material turns face
        // culling off; the single-sided case reuses the ordinary colour cache.
        if (doubleside) {
            mat = getMaterial("ColorD:" + color.toString());
            if (mat == null) {
                mat = new Material(MainGame.getAsset(), "Common/MatDefs/Misc/Unshaded.j3md");
                mat.setName("ColorD:" + color.toString());
                mat.setColor("Color", color);
                mat.getAdditionalRenderState().setFaceCullMode(RenderState.FaceCullMode.Off);

                textures.add(mat);
            }
        } else {
            mat = unshadedColor(color);
        }

        return mat;
    }
}
