/*
 * Plays the moving system, asteroid strikes, camera moves, scroll text, file and folder lookup,
 * material, shape and effect helpers, and the reporting of system file errors in the running game.
 * bodies() reads PhysicManager's body list through reflection. PhysicManager.setFreeze holds the
 * physics still while bodies are created and placed, and it is released afterwards. The tests run
 * in name order on the one game that Game.start brings up.
 */
package physics;

import static andrew.planetdash.Game.frames;
import static andrew.planetdash.Game.on;
import static andrew.planetdash.Game.run;
import static andrew.planetdash.Game.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import andrew.planetdash.Game;

import cam.CamManager;
import cam.SimpleCameraRotation;
import cam.SimpleWait;
import cam.ViewPortState;

import com.jme3.material.Material;
import com.jme3.material.RenderState;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.scene.shape.Sphere;

import de.lessvoid.nifty.elements.render.TextRenderer;

import effect.Cloud;
import effect.Explosion;
import effect.Tail;

import events.EventManager;

import exceptions.MinimumWeightException;

import gui.GuiListener;
import gui.ScrollManager;

import input.FileManager;
import input.FileValue;
import input.IndexManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import material.ImageLoader;
import material.MaterialManager;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ray.RayManager;

import shape.ShapeManager;

import start.MainClass;
import start.MainGame;

/** The moving system, asteroid strikes, the calls the game offers, and its error paths. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SystemTest {

    /**
     * Makes sure the game is up and has reached "simpleLaunch" before each test.
     */
    @Before
    public void startGame() throws Exception {
        Game.start();
    }

    /**
     * PhysicManager's private static "list", read by reflection. Later calls see the bodies added
     * or removed in between.
     */
    private static List<PhysicBody> bodies() {
        return ReflectionHelpers.getStaticField(PhysicManager.class, "list");
    }

    private static String menu() throws Exception {
        return on(MainClass::getCurrentMenuName);
    }

    @Test
    public void bodiesAttractMergeOrbitCarryMoonsAndLeaveTheBounds() throws Exception {
        // a planet starts at a random point, which may lie in the star: no step until it is placed
        PhysicManager.setFreeze(true);
        Planet large = on(() -> new Planet(100));
        Planet small = on(() -> new Planet(50));
        // Centre (0, -450, 0). The check below expects an ellipse with radii 30 along x and 20
        // along z and a turn in 8 s.
        OrbitBody planet = on(() -> new OrbitBody(20, new Vector3f(0, -450, 0), 20, 1.5f, 8));
        OrbitBody moon = on(() -> new OrbitBody(2, new Vector3f(0, -450, 0), 5, 1, 2));
        Planet lost = on(() -> new Planet(10));
        long start = System.nanoTime();
        run(() -> {
            large.setPosition(new Vector3f(0, 450, 0));
            // 8 apart, the two planets close under their pull and merge; the merged weight checked
            // below is 100 + 50.
            small.setPosition(new Vector3f(8, 450, 0));
            planet.addMoon(moon);
            // Placed 5 inside maxRange and moving outward at 600 per second, it leaves the bounds
            // within the first steps.
            lost.setPosition(new Vector3f(0, PhysicManager.maxRange - 5, 0));
            lost.setVelocity(new Vector3f(0, 600, 0));
            PhysicManager.setFreeze(false);
        });
        // a colour given to one body leaves the others as they are
        run(() -> small.setColor(ColorRGBA.Blue));
        assertEquals(ColorRGBA.Green, large.geo.getMaterial().getParam("Color").getValue());
        waitFor(() -> !bodies().contains(small), 5);
        assertEquals(150, large.weight, 0);
        assertNull(small.geo.getParent());
        assertFalse(bodies().contains(lost));
        assertNull(lost.geo.getParent());

        // Sleeps until 2 s have passed since the placement.
        Game.sleep(Math.max(0, 2 - (System.nanoTime() - start) / 1e9));
        on(() -> {
            float seconds = (System.nanoTime() - start) / 1e9f;
            // Position relative to the orbit's centre. A sum of 1 for x^2/900 + z^2/400 puts it on
            // the ellipse with radii 30 and 20.
            Vector3f at = planet.getPosition().subtract(0, -450, 0);
            assertEquals(0, at.y, 0);
            assertEquals(1, at.x * at.x / 900 + at.z * at.z / 400, 1e-3f);
            // a turn in 8 s
            float angle = (float) Math.atan2(at.x / 30, at.z / 20);
            assertEquals(2 * Math.PI * seconds / 8, angle, 0.3);
            assertEquals(5, moon.getPosition().distance(planet.getPosition()), 1e-3f);
            planet.remove = true;
            return null;
        });
        Vector3f moonAt = moon.getPosition().clone();
        frames(2);
        assertFalse(bodies().contains(planet));
        assertFalse(bodies().contains(moon));
        assertNull(moon.geo.getParent());
        // The freed moon is expected as a new Planet of weight 2 at the end of the list, within 1
        // of where the moon was.
        PhysicBody free = bodies().get(bodies().size() - 1);
        assertTrue(free instanceof Planet);
        assertEquals(2, free.weight, 0);
        assertTrue(free.getPosition().distance(moonAt) < 1);
    }

    @Test
    public void asteroidsStrikeEveryTenSecondsAndWarnANearbyRocketOnce() throws Exception {
        // A copy is iterated, so the loop does not run over the list that the removal empties.
        run(() -> new ArrayList<>(EventManager.astroids).forEach(Astroid::remove));
        // Strikes refill the list to 4 within 12 s. A direct astroidStrike must then keep the
        // count at 4.
        waitFor(() -> EventManager.astroids.size() == 4, 12);
        run(EventManager::astroidStrike);
        assertEquals(4, EventManager.astroids.size());
        Astroid astroid = EventManager.astroids.get(0);
        // Speed 8, heading inward: velocity · position < 0.
        assertEquals(8, astroid.getVelocity().length(), 0.5f);
        assertTrue(astroid.getVelocity().dot(astroid.getPosition()) < 0);

        run(() -> new GuiListener().launch());
        waitFor(() -> MainClass.base.isAirborn() && "end".equals(MainClass.getCurrentMenuName()), 2);
        Rocket rocket = MainClass.base.getRocket();
        // Keeps the rocket 150 above the asteroid, at the asteroid's velocity.
        Runnable follow = () -> {
            rocket.setPosition(astroid.getPosition().add(0, 150, 0));
            rocket.setVelocity(astroid.getVelocity().clone());
        };
        run(follow);
        waitFor(() -> "warning".equals(MainClass.getCurrentMenuName()), 1);
        long warned = System.nanoTime();
        waitFor(() -> "end".equals(MainClass.getCurrentMenuName()), 6);
        // The warning shows for about 4.15 s. Following the asteroid for 3 s more must not warn
        // again.
        assertEquals(4.15, (System.nanoTime() - warned) / 1e9, 0.5);
        for (int i = 0; i < 30; i++) {
            run(follow);
            Game.sleep(0.1);
            assertEquals("end", menu());
        }
        run(() -> rocket.remove = true);
    }

    @Test
    public void physicManagerCallsBuildAndMoveBodies() throws Exception {
        PhysicManager.setFreeze(true);
        int before = bodies().size();
        run(() -> PhysicManager.createSolarSystem(2));
        List<PhysicBody> made = new ArrayList<>(bodies().subList(before, bodies().size()));
        // createSolarSystem(2) adds a star at the origin and then two planets on +x, each farther
        // out than the one before.
        assertEquals(3, made.size());
        assertTrue(made.get(0) instanceof Star);
        assertEquals(Vector3f.ZERO, made.get(0).getPosition());
        float distance = 0;
        for (PhysicBody planet : made.subList(1, 3)) {
            Vector3f at = planet.getPosition();
            assertTrue(at.x > distance);
            distance = at.x;
            // Each planet's z velocity must equal sqrt(G · 3000 / (x · weight)).
            assertEquals((float) Math.sqrt(PhysicManager.G * 3000 / (at.x * planet.weight)), planet.getVelocity().z, 1e-5f);
        }
        Vector3f look = on(() -> MainGame.getCam().getDirection().clone());
        Vector3f toCenter = on(() -> MainGame.getCam().getLocation().negate().normalizeLocal());
        assertEquals(1, look.dot(toCenter), 1e-4f);

        // addBody adds a planet of weight in [1, 101), and addStar adds a star of weight 3.
        run(PhysicManager::addBody);
        run(PhysicManager::addStar);
        made.addAll(bodies().subList(before + 3, bodies().size()));
        assertEquals(5, made.size());
        Planet random = (Planet) made.get(3);
        assertTrue(random.weight >= 1 && random.weight < 101);
        assertEquals(3, ((Star) made.get(4)).weight, 0);
        // getBody maps a body's geometry back to the body. The base's geometry is expected to give
        // null.
        assertSame(random, PhysicManager.getBody(random.geo));
        assertNull(PhysicManager.getBody((Geometry) MainClass.base.getGeo()));

        Vector3f frozen = random.getPosition().clone();
        // Frozen, three frames must not move the body.
        frames(3);
        assertEquals(frozen, random.getPosition());
        run(() -> {
            random.setVelocity(new Vector3f(2, 0, 0));
            random.setPosition(new Vector3f(PhysicManager.maxRange - 1, 0, 0));
            // A direct update(1) still steps the body: from maxRange - 1 at 2 per second it
            // reaches maxRange + 1 and is flagged for removal.
            PhysicManager.update(1);
        });
        assertEquals(new Vector3f(PhysicManager.maxRange + 1, 0, 0), random.getPosition());
        assertTrue(random.remove);
        // The star's geometry sits in a node of its own. After the removal that node must be
        // detached too.
        Node starNode = ((Star) made.get(0)).geo.getParent();
        run(() -> made.forEach(PhysicBody::remove));
        // the star's cloud goes with it
        assertNull(starNode.getParent());
        PhysicManager.setFreeze(false);

        // a random direction of (0,0,0), one in a thousand, leaves the star at the centre
        on(() -> {
            Star star = null;
            // Up to three tries, so a star left at the centre by a zero direction is replaced.
            for (int i = 0; i < 3 && (star == null || star.getPosition().length() == 0); i++) {
                EventManager.star();
                star = (Star) bodies().get(bodies().size() - 1);
            }
            // It is expected 1000 from the centre, moving straight inward.
            assertEquals(1000, star.getPosition().length(), 1e-2f);
            // it comes in towards the centre
            assertEquals(-1, star.getVelocity().normalize().dot(star.getPosition().normalize()), 0.01f);
            return null;
        });
    }

    @Test
    public void cameraGridAndRayCallsWork() throws Exception {
        run(MainClass::attachGrid);
        frames(3);
        ViewPortState view = on(() -> MainGame.getState().getState(ViewPortState.class));
        // attachGrid must put a "wireframe grid" into the ViewPortState's root.
        assertNotNull(view.getRoot().getChild("wireframe grid"));

        PhysicManager.setFreeze(true);
        Planet target = on(() -> new Planet(100));
        // Placed while frozen, so the position is set before any step. A ray from 50 below along
        // +y must hit its geometry.
        run(() -> target.setPosition(new Vector3f(300, -600, 0)));
        PhysicManager.setFreeze(false);
        assertSame(target.geo, on(() -> RayManager.freeRay(new Vector3f(300, -650, 0), Vector3f.UNIT_Y)));
        run(target::remove);

        // a lost rocket's wait would bring the camera back to the base
        waitFor(() -> MainGame.getState().getState(SimpleWait.class) == null, 4);
        Vector3f center = new Vector3f(0, 10, 0);
        float height = on(() -> MainGame.getCam().getLocation().y);
        // With these arguments the camera is expected to circle 50 from the y axis at its current
        // height and look at (0, 10, 0). The state removes itself within 9 s.
        SimpleCameraRotation rotation = on(() -> new SimpleCameraRotation(50, center, false));
        frames(5);
        on(() -> {
            Vector3f at = MainGame.getCam().getLocation();
            assertEquals(50, new Vector3f(at.x, 0, at.z).length(), 1e-2f);
            assertEquals(height, at.y, 1e-3f);
            assertEquals(1, MainGame.getCam().getDirection().dot(center.subtract(at).normalize()), 1e-3f);
            return null;
        });
        waitFor(() -> !MainGame.getState().hasState(rotation), 9);

        Vector3f start = new Vector3f(0, 300, 300);
        run(() -> {
            // With the base view off, intro puts the camera at the start point at once and
            // disables the fly camera. Within 3 s the base view and the launch menu return.
            MainClass.base.cameraView = false;
            CamManager.intro(start, Vector3f.ZERO, MainClass.base);
        });
        assertEquals(start, on(() -> MainGame.getCam().getLocation().clone()));
        assertFalse(MainGame.getFlyCam().isEnabled());
        waitFor(() -> MainClass.base.cameraView && "simpleLaunch".equals(MainClass.getCurrentMenuName()), 3);
        Vector3f ship = on(() -> MainClass.base.getShipPosition().clone());
        assertEquals(10, on(() -> MainGame.getCam().getLocation().subtract(0, 2, 0)).distance(ship), 0.01f);
    }

    @Test
    public void scrollFileAndFolderCallsWork() throws Exception {
        run(() -> MainClass.gotoMenu("launch"));
        waitFor(() -> "launch".equals(MainClass.getCurrentMenuName()), 2);
        // Seven calls to update must shift the scroll text by one step, from "-1 0 1" to "0 1 2".
        String[] texts = on(() -> {
            TextRenderer text = MainGame.getNiftyElement("launch", "v_scroll_text").getRenderer(TextRenderer.class);
            String[] seen = new String[7];
            for (int i = 0; i < 7; i++) {
                ScrollManager.update();
                seen[i] = text.getOriginalText();
            }
            return seen;
        });
        assertEquals("-1     0     1     ", texts[0]);
        assertEquals("0     1     2     ", texts[6]);
        run(() -> MainClass.gotoMenu("simpleLaunch"));

        // Blank lines are skipped; the solar_x2 file has 10 lines that are not empty.
        String[] lines = FileManager.readNonEmptyLines("systems/solar_x2.txt");
        assertEquals(10, lines.length);
        assertEquals("<Name:Camera Position:0,150,400 LookAt:0,0,0>", lines[0]);
        // getLineStartWith gives the first line with the prefix, or null when none has it. A
        // missing file reads as no lines.
        assertTrue(FileManager.getLineStartWith("<Name:Base", "systems/solar_x2.txt").contains("Weight:200"));
        assertNull(FileManager.getLineStartWith("<Name:Moon", "systems/solar_x2.txt"));
        assertEquals(0, FileManager.readNonEmptyLines("systems/none.txt").length);

        // A temporary source tree holding the folders a, a/x and b.
        File source = Files.createTempDirectory("source").toFile();
        assertTrue(new File(source, "a/x").mkdirs() && new File(source, "b").mkdirs());
        String path = source.getPath() + "/";
        MainClass.source = path;
        try {
            run(IndexManager::init);
            run(ImageLoader::init);
            // A source folder that does not exist must not make init fail; a failure would come
            // back through run.
            MainClass.source = path + "none/";
            run(ImageLoader::init);
        } finally {
            // Reset in finally, so the other tests read from the default source.
            MainClass.source = "";
        }
        // folders first, then what lies below them
        for (List<String> sources : List.of(IndexManager.sources, ImageLoader.sources)) {
            assertEquals(Set.of("a", "b"), Set.copyOf(sources.subList(0, 2)));
            assertEquals(List.of("a/x"), sources.subList(2, 3));
        }
        MainClass.source = path;
        // getPath finds a folder by name below the source. ImageLoader answers "Null" for a name
        // it does not know.
        assertEquals(path + "a/x", IndexManager.getPath("x"));
        assertEquals(path + "a/x", ImageLoader.getPath("x"));
        assertEquals("Null", ImageLoader.getPath("y"));
        MainClass.source = "";
    }

    @Test
    public void materialShapeAndEffectHelpersBuildWhatTheyName() throws Exception {
        on(() -> {
            Material red = MaterialManager.unshadedColor(ColorRGBA.Red);
            // Materials are cached by colour and by texture, so a second call returns the same
            // object. The two-sided variant is a separate material with culling off.
            assertSame(red, MaterialManager.unshadedColor(ColorRGBA.Red));
            Material twoSided = MaterialManager.unshadedColor(ColorRGBA.Red, true);
            assertNotSame(red, twoSided);
            assertEquals(RenderState.FaceCullMode.Off, twoSided.getAdditionalRenderState().getFaceCullMode());
            Material glass = MaterialManager.Texture("rocket.png", true);
            assertSame(glass, MaterialManager.Texture("rocket.png", true));
            assertEquals(RenderState.BlendMode.Alpha, glass.getAdditionalRenderState().getBlendMode());
            assertNotNull(glass.getTextureParam("ColorMap"));
            assertTrue(MaterialManager.Wireframe(ColorRGBA.Blue).getAdditionalRenderState().isWireframe());

            // Spheres get 6 z samples at radius 1 and 20 at radius 10.
            assertEquals(6, ((Sphere) ShapeManager.ShapeSphere(1).getMesh()).getZSamples());
            assertEquals(20, ((Sphere) ShapeManager.ShapeSphere(10, ColorRGBA.Blue).getMesh()).getZSamples());
            Geometry box = ShapeManager.ShapeBox(1, 2, 3);
            assertEquals(new Vector3f(0, 2, 0), ((com.jme3.bounding.BoundingBox) box.getModelBound()).getExtent(null).mult(Vector3f.UNIT_Y));
            assertEquals("station", ShapeManager.ShapeMesh("station", ColorRGBA.Green).getName());
            Spatial matter = ShapeManager.ShapeMesh("matter", "stargate_mather.png", true);
            assertSame(MaterialManager.Texture("stargate_mather.png", true), ((Geometry) ((Node) matter).getChild(0)).getMaterial());

            Cloud cloud = new Cloud(2);
            Geometry quad = (Geometry) cloud.getChild(0);
            // The quad is offset by minus the radius. Radius 3 scales it by 3 / 2 = 1.5 and moves
            // it to -3.
            assertEquals(new Vector3f(-2, -2, 0), quad.getLocalTranslation());
            cloud.setRadius(3);
            assertEquals(1.5f, quad.getLocalScale().x, 1e-5f);
            assertEquals(new Vector3f(-3, -3, 0), quad.getLocalTranslation());

            Tail tail = new Tail(2, 1);
            Vector3f up = Vector3f.UNIT_Y;
            List<Spatial> parts = new ArrayList<>();
            for (Spatial part : MainGame.getRoot().getChildren()) {
                if (part.getName().equals("Tail part")) {
                    parts.add(part);
                }
            }
            // The last two "Tail part" children of the root are the parts of the tail just built.
            Spatial first = parts.get(parts.size() - 2);
            Spatial second = parts.get(parts.size() - 1);
            tail.update(new Vector3f(1, 0, 0), up);
            tail.update(new Vector3f(2, 0, 0), up);
            tail.update(new Vector3f(3, 0, 0), up);
            tail.update(new Vector3f(4, 0, 0), up);
            tail.update(new Vector3f(5, 0, 0), up);
            tail.update(new Vector3f(6, 0, 0), up);
            // every second update moves the oldest part
            assertEquals(new Vector3f(6, 0, 0), first.getLocalTranslation());
            assertEquals(new Vector3f(4, 0, 0), second.getLocalTranslation());
            tail.remove();
            assertNull(first.getParent());
            return null;
        });

        // The explosion's app state is attached at once and must remove itself within 2 s.
        Explosion explosion = on(() -> new Explosion(new Vector3f(0, 0, 600), Vector3f.UNIT_X, 2));
        assertTrue(on(() -> MainGame.getState().hasState(explosion)));
        waitFor(() -> !MainGame.getState().hasState(explosion), 2);
    }

    @Test
    public void systemFileErrorsAreReportedAndTheRestApplies() throws Exception {
        FileValue file = FileManager.readFileValue("systems/errors_test.txt");
        FileValue[] lines = file.getChildren();
        // Line index 3 is a Planet whose colour "1,0" is read as written.
        assertEquals("Planet", lines[3].getName());
        assertEquals("1,0", lines[3].getValue("Color"));

        Base base = MainClass.base;
        float range = PhysicManager.maxRange;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true));
        Vector3f velocity;
        // A one-element array, so that the lambda can hand the refused base out.
        StaticBody[] refusedBase = new StaticBody[1];
        try {
            velocity = on(() -> {
                // The base this file asks for is refused. MainClass.base stays as it was, and the
                // refused body leaves the list and the scene within two frames.
                PhysicManager.createSystem("errors_test");
                for (PhysicBody body : bodies()) {
                    if (body instanceof Base && body != base) {
                        refusedBase[0] = (StaticBody) body;
                    }
                }
                PhysicBody planet = bodies().get(bodies().size() - 1);
                assertTrue(planet instanceof Planet);
                planet.remove = true;
                // The velocity of the last planet the file adds; it must be (0, 0, 1).
                return planet.getVelocity().clone();
            });
        } finally {
            System.setErr(err);
        }
        assertSame(base, MainClass.base);
        frames(2);
        assertFalse(on(() -> bodies().contains(refusedBase[0])));
        assertNull(on(() -> refusedBase[0].getGeo().getParent()));
        assertEquals(range, PhysicManager.maxRange, 0);
        String said = errors.toString();
        // Each error in the file must be reported on System.err while the rest of the system is
        // still built.
        assertTrue(said, said.contains("Cant create base"));
        assertTrue(said, said.contains("No vector defined for 1,2"));
        assertTrue(said, said.contains("No vector defined for 1,0"));
        assertTrue(said, said.contains("at material.ImageLoader.Load"));
        assertEquals(new Vector3f(0, 0, 1), velocity);
        Exception refused = on(() -> {
            try {
                // A base below weight 100 must throw MinimumWeightException with this message.
                new Base(99, new Vector3f(0, -300, 0));
                return null;
            } catch (MinimumWeightException e) {
                return e;
            }
        });
        assertEquals("Weight can not be below 100 units.", refused.getMessage());
    }
}
