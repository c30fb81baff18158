/*
 * Loads text assets packaged with the Android app through the activity's AssetManager. readFile
 * returns the whole file split on newlines, or null if it can't be opened. readFileValue turns
 * that into a two-level FileValue tree, and getLineStartWith scans it for a prefix.
 * readNonEmptyLines reads line by line, drops empty lines and returns an empty array on failure.
 */
package input;

import andrew.planetdash.AndroidDashActivity;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileManager {
	public static FileValue readFileValue(String file){
		FileValue parent=new FileValue("Parent", "None");
		String[] content=readFile(file);
		if(content==null){
			new Exception("File does not exsist: "+file).printStackTrace();
			return parent;
		}
		for(int i=0; i<content.length; i++){
			String line = content[i];
			// An empty line, or one left with only "\r", holds no entry.
			if(line.trim().isEmpty()){
				continue;
			}
			// Cuts the first and last character, the enclosing brackets. With a trailing "\r" the
			// closing bracket survives this cut and the next check removes it, so "<Name:Earth
			// Mass:5>\r" becomes "Name:Earth Mass:5".
			line=line.substring(1,line.length()-1);
			if(line.endsWith(">")){
				line=line.substring(0,line.length()-1);
			}
			// Tokens are key:value pairs split on spaces, so a value can't contain spaces, only
			// the part before a second colon is kept, and a token without a colon throws
			// ArrayIndexOutOfBoundsException.
			String[] s=line.split(" ");
			// An entry without a Name token keeps the name Top.
			FileValue building=new FileValue("Top", "None");
			for(String ss: s){
				String[] parts=ss.split(":");
				if(parts[0].equals("Name")){
					building.name=parts[1];
				}else{
					building.addChild(new FileValue(parts[0],parts[1]));
				}
			}
			parent.addChild(building);
		}
		return parent;
	}
	
	private static String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        try {
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        // Bytes are decoded with the platform default charset; after an IOException, whatever was
        // read so far is returned.
        return outputStream.toString();
	}
	
	public static String[] readFile(String file){
		String[] lines=null;
		try{
			AssetManager asset = AndroidDashActivity.getThis().getAssets();
			InputStream fstream = asset.open(file);	
			// Splitting only on "\n" leaves a "\r" at the end of lines with Windows line endings.
			lines=readTextFile(fstream).split("\n");
		}catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}
	
	public static String[] readNonEmptyLines(String file){
		ArrayList<String> total=new ArrayList<String>();
		try{
			InputStream fstream=AndroidDashActivity.getThis().getAssets().open(file,AssetManager.ACCESS_STREAMING);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null){
				if(!strLine.equals("")){
					total.add(strLine);
				}
			}
			br.close();
		}catch (FileNotFoundException e) {
			// The FileNotFoundException catch comes before the general one so a missing asset gets
			// its own message; in both cases the lines read so far are still returned.
			System.out.println("No such file. "+file);
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		String[] list=new String[total.size()];
		for(int i=0; i<list.length; i++){
			list[i]=total.get(i);
		}
		return list;
	}
	
	public static String getLineStartWith(String startWith, String file){
		String[] lines=FileManager.readFile(file);
		if(lines==null){
			return null;
		}
		for(String s: lines){
			if(s.startsWith(startWith)){
				return s;
			}
		}
		return null;
	}
}
