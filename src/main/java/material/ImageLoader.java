package material;

import com.jme3.asset.AssetManager;
import com.jme3.asset.TextureKey;
import com.jme3.asset.plugins.FileLocator;
import com.jme3.texture.Texture;

import java.io.File;
import java.util.ArrayList;

import start.MainClass;
import start.MainGame;

/**
 * This class Loads an texture
 * 
 * 
 */
public class ImageLoader {

    /**
     * Relative subfolder paths under MainClass.source, with slash separators, filled by init
     * and searched by getPath.
     */
    public static ArrayList<String> sources = new ArrayList<String>();

    public static void init() {
        AssetManager am = MainGame.getAsset();

        // Every nested subfolder is registered as a file locator, so an asset can be found by its
        // bare file name in any of them.
        String[] locations = getSubFolders(MainClass.source, "");

        for (String s : locations) {
            am.registerLocator(MainClass.source + s + "/", FileLocator.class.getName());
            System.out.println("Reading " + s);
            sources.add(s);
        }

        if (locations.length == 0)
            System.out.println("No locations found.");
    }

    /**
     * Returns the first folder whose relative path contains name as a substring, so "a" also
     * matches "data". When nothing matches, it returns the text "Null", not null.
     */
    public static String getPath(String name) {
        for (String s : sources) {
            if (s.contains(name)) {
                return MainClass.source + s;
            }
        }
        return "Null";
    }

    /**
     * dir is "" or ends with a slash. Direct children are listed first, then the descendants
     * of each, e.g. "a", "b", "a/x", "b/y".
     */
    private static String[] getSubFolders(String source, String dir) {
        String[] children = new File(source + dir).list();
        // A missing or unreadable folder has no subfolders.
        if (children == null) {
            children = new String[0];
        }
        ArrayList<String> list = new ArrayList<>();

        for (String s : children) {
            if (new File(source + dir + s).isDirectory()) {
                list.add(dir + s);
            }
        }

        for (int i = 0; i < children.length; i++) {
            String filename = children[i];
            if (!new File(source + dir + filename).isDirectory()) {
                continue;
            }
            // Passing the prefix along keeps every entry relative to source.
            String[] sub = getSubFolders(source, dir + filename + "/");
            fillArray(list, sub);
        }

        int i = 0;

        String[] s = new String[list.size()];

        for (String sub : list) {
            s[i] = sub;
            i++;
        }

        return s;
    }

    private static void fillArray(ArrayList<String> list, String[] children) {
        for (String s : children) {
            list.add(s);
        }
    }

    /**
     * This method loads a texture from the source folder.
     * 
     * @param name
     *            An image/texture name with the extension.
     * 
     * @return A Texture that is created.
     * 
     * @category image,color
     */

    public static Texture Load(String name) {
        Texture tex = null;
        try {
            File imageFile = new File(MainClass.source + name);
            // The file's own folder is registered as a locator on each call before loading.
            MainGame.getAsset().registerLocator(imageFile.getParent(), FileLocator.class.getName());
            // false leaves the image unflipped.
            tex = MainGame.getAsset().loadTexture(new TextureKey(name, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception during loading is printed, and the result is then null.
        return tex;
    }

    /**
     * Multiplies an byte array so that it can be used on alot of images.
     * 
     * @param array
     *            The byte array to multiply
     * @param factor
     *            The length to mutliply with
     * 
     * 
     * @category image
     */

    private static byte[] multiply(byte[] array, int factor) {
        // Each byte is repeated factor times in a row, e.g. {1,2} with factor 3 gives
        // {1,1,1,2,2,2}.
        byte[] result = new byte[array.length * factor];

        for (int i = 0; i < array.length; i++) {
            for (int x = 0; x < factor; x++) {
                result[i * factor + x] = array[i];
            }
        }
        return result;
    }
}
