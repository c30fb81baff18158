/*
 * Node of a name/value tree built from asset files, keeping its children in insertion order.
 * Lookups by name scan the children in order and return the first match, or null if none matches.
 * getChildren returns a new array, so changing that array leaves the node's list as it was.
 */
package input;

import java.util.ArrayList;
import java.util.Iterator;

public class FileValue {
	ArrayList<FileValue> childs=new ArrayList<FileValue>();
	String name, value;
	
	public FileValue(String name, String value){
		this.name=name;
		this.value=value;
	}
	
	public void addChild(FileValue f){
		childs.add(f);
	}
	
	public FileValue getChild(String name){
		Iterator<FileValue> iterator=childs.iterator();
		while(iterator.hasNext()){
			FileValue v=iterator.next();
			if(v.name.equals(name)){
				return v;
			}
		}
		return null;
	}
	
	public FileValue[] getChildren(){
		FileValue[] list=new FileValue[childs.size()];
		for(int i=0; i<list.length; i++){
			list[i]=childs.get(i);
		}
		return list;
	}
	
	public String getName(){
		return name;
	}
	
	public String getValue(){
		return value;
	}
	
	public String getValue(String childName){
		for(FileValue f:childs){
			if(f.name.equals(childName)){
				return f.value;
			}
		}
		return null;
	}
}
