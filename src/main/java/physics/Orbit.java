/*
 * Advances time around a repeating period and turns it into a position on an ellipse in the xz
 * plane around a movable centre; one lap takes orbitalTime seconds.
 */
package physics;

import com.jme3.math.Vector3f;

public class Orbit {

    private float time = 0;

    private Vector3f center;
    private float scale;
    private float eccentricity;
    private float orbitalTime;

    public Orbit(Vector3f center, float scale, float eccentricity, float orbitalTime) {
        this.center = center;
        this.scale = scale;
        this.eccentricity = eccentricity;
        this.orbitalTime = orbitalTime;
    }

    /**
     * Updates on every timePerFrame.
     * 
     * @param tpf
     *            Seconds since the last update.
     */
    public void update(float tpf) {
        time += tpf;

        // Wraps time back by one period so getPosition's fraction stays in step.
        if (time > orbitalTime) {
            time -= orbitalTime;
        }
    }

    /**
     * Gets the current position.
     * 
     * @return The current orbital position.
     */
    public Vector3f getPosition() {
        // E.g. time 2.5 of a 10 second period gives 0.25, so x equals scale times eccentricity and
        // z is 0.
        float percentage = time / orbitalTime;

        float x = (float) Math.sin(percentage * Math.PI * 2);
        float z = (float) Math.cos(percentage * Math.PI * 2);

        x *= scale;
        z *= scale;

        // Only x is stretched, so eccentricity 2 with scale 10 reaches 20 in x but 10 in z.
        x *= eccentricity;

        Vector3f position = center.add(new Vector3f(x, 0, z));
        return position;
    }

    public void setCenter(Vector3f position) {
        this.center = position;
    }

    public float getOrbitalTime() {
        return orbitalTime;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
