/*
 * Walks the folder tree under MainClass.source at startup. It registers each subfolder with the
 * jME asset manager as a file locator root and records its relative path in sources. getPath then
 * maps a name to the first recorded folder whose path contains it.
 */
package input;

import android.util.Log;

import com.jme3.asset.AssetManager;
import com.jme3.asset.plugins.FileLocator;

import java.io.File;
import java.util.ArrayList;

import start.MainClass;
import start.MainGame;

public class IndexManager {
	public static ArrayList<String> sources=new ArrayList<String>();
	public static void init(){
		Log.d("shit","Start indexing");
		AssetManager am = MainGame.getAsset();
		String[] locations = getSubFolders(MainClass.source,"");
		for(String location:locations){
			Log.d("shit","Reading "+location);
			am.registerLocator(MainClass.source+location+"/", FileLocator.class.getName());
			sources.add(location);
		}
		if(locations.length==0){
			System.out.println("No locations found.");
		}
		Log.d("shit","DONE");
	}
	
	public static String getPath(String name) {
		for(String folder:sources){
			// This is a substring match, so "moon" also matches "moons/x". The first match in scan
			// order wins, and the string "Null" is returned when nothing matches.
			if(folder.contains(name)){
				return MainClass.source+folder;
			}
		}
		return "Null";
	}

	private static String[] getSubFolders(String source, String dir){
		// File.list() returns null when the path is not a readable directory, and that gives an
		// empty result.
		String[] children = new File(source+dir).list();
		ArrayList<String> list=new ArrayList<String>();
		if (children != null) {
			for (String child : children) {
				if (new File(source+dir+child).isDirectory()) {
					list.add(dir+child);
				}
			}
			for (int i=0; i < children.length; i++) {
				String filename = children[i];
				if (new File(source+dir+filename).isDirectory()) {
					// Nested paths use "/". Direct child folders are listed before deeper ones,
					// giving a, b, a/x, b/y.
					String[] sub=getSubFolders(source,dir+filename+"/");
					fillArray(list, sub);
				}
			}
		}
		int i=0; String[] subs=new String[list.size()];
		for(String s:list){
			subs[i]=s; i++;
		}
		return subs;
	}
	
	private static void fillArray(ArrayList<String> list, String[] children){
		for(String s:children){
			list.add(s);
		}
	}
}
