/*
 * Builds scene objects: boxes, cubes and spheres from built-in meshes, models loaded as .j3o files
 * from the models folder, and a wireframe grid. Each builder pairs its mesh with a material from
 * MaterialManager chosen by the overload's arguments, so callers only need to attach the result.
 * Model loading goes through MainGame's asset manager, so it needs the running application
 * instance.
 */
package shape;

import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.scene.debug.Grid;
import com.jme3.scene.shape.Box;
import com.jme3.scene.shape.Sphere;

import material.MaterialManager;

import start.MainGame;

public class ShapeManager {
	private static final int maxResolution = 20;
	private static final int minResolution = 6;
	private static int resolutionMultiplier = 3;

	public static Geometry ShapeBox(float x, float y, float z){
		// The three values are half-extents about the origin, so ShapeBox(1, 2, 3) gives a box 2
		// by 4 by 6 units.
		Box box = new Box(Vector3f.ZERO, x,y,z);
		Geometry geom = new Geometry("Box", box);
		geom.setMaterial(MaterialManager.Wireframe());
		return geom;
	}
	public static Geometry ShapeBox(float x, float y, float z, String name){
		Box box = new Box(Vector3f.ZERO, x,y,z);
		Geometry geom = new Geometry("Box", box);
		geom.setMaterial(MaterialManager.Texture(name,false));
		return geom;
	}

	public static Geometry ShapeSquare( float f,String name) {
		Box box = new Box(Vector3f.ZERO, f,f,f);
		Geometry geom = new Geometry("Box", box);
		geom.setMaterial(MaterialManager.Texture(name,false));
		return geom;
	}
	public static Geometry ShapeSquare(float x) {
		Box box = new Box(Vector3f.ZERO, x,x,x);
		Geometry geom = new Geometry("Box", box);
		geom.setMaterial(MaterialManager.Wireframe());
		Node boxNode = new Node("Box");
		boxNode.attachChild(geom);
		return geom;
	}
	public static Geometry ShapeSquare(float x, ColorRGBA c) {
		Box box = new Box(Vector3f.ZERO, x,x,x);
		Geometry geom = new Geometry("Box", box);
		geom.setMaterial(MaterialManager.Wireframe(c));
		Node boxNode = new Node("Box");
		boxNode.attachChild(geom);
		return geom;
	}
	public static Node ShapeMesh(String name){
		// The cast assumes the file's root is a Node; a model saved as a single Geometry raises
		// ClassCastException here.
		Node model = (Node) MainGame.getAsset().loadModel("models/"+name+".j3o");
		model.setMaterial(MaterialManager.Wireframe());
		return model;
	}
	public static Node ShapeMesh(String name, ColorRGBA color){
		Node model = (Node) MainGame.getAsset().loadModel("models/"+name+".j3o");
		model.setMaterial(MaterialManager.unshadedColor(color));
		return model;
	}
	
	public static Node ShapeMesh(String name, ColorRGBA color,boolean doubleside){
		Node model = (Node) MainGame.getAsset().loadModel("models/"+name+".j3o");
		model.setMaterial(MaterialManager.unshadedColor(color,doubleside));
		return model;
	}
	public static Spatial ShapeMesh(String name, String texture, boolean transparency){
		// This overload keeps the result as a Spatial with no cast, so it also accepts models
		// whose root is a single geometry.
		Spatial model =  MainGame.getAsset().loadModel("models/"+name+".j3o");
		model.setMaterial(MaterialManager.Texture(texture, transparency));
		return model;
	}
	public static Geometry ShapeSphere(float r,ColorRGBA color){
		// Takes the clamped resolution from the one-argument overload, then adds the flat colour
		// material that overload leaves out.
		Geometry geom = ShapeSphere(r);
		geom.setMaterial(MaterialManager.unshadedColor(color));
		return geom;
	}
	/**
	 * No material is set here, so the caller must assign one before the sphere is rendered.
	 */
	public static Geometry ShapeSphere(float r){
		// sample count grows with the radius, clamped to a fixed range
		int resolution = ((int)r)*resolutionMultiplier;
		// The radius is truncated before scaling: 2.5 gives 6, 10 gives 30 and is clamped to 20,
		// and 0.9 gives 0 and is raised to 6.
		if(resolution>maxResolution){
			System.err.println("Max reached:"+resolution);
			resolution = maxResolution;
		}else if(resolution<minResolution){
			System.err.println("Minimum reached:"+resolution);
			resolution = minResolution;
		}
		Sphere sphere = new Sphere(resolution, resolution, r);
		Geometry geom = new Geometry("Sphere", sphere);
		return geom;
	}
	
	
	public static void attachGrid(Vector3f pos, int amount, float dist, Node rootNode){
		Geometry grid = new Geometry("wireframe grid", new Grid(amount, amount, dist));
		Material mat = MaterialManager.unshadedColor(ColorRGBA.White);
		mat.getAdditionalRenderState().setWireframe(true);
		grid.setMaterial(mat);
		// center() puts the grid's middle at its local origin, and move then offsets it by pos.
		grid.center().move(pos);
		rootNode.attachChild(grid);
	}
}
