package app.jsresults;

/**
 * The device's last location: longitude and latitude in degrees, speed in metres per second.
 */
public class LocationResult {
    public double longitude;
    public double latitude;
    public float speed;
}
