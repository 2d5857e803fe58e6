/*
 * Holds the app-specific permission name as a compile-time string constant.
 */
package onehundred.doors.horror;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "onehundred.doors.horror.permission.C2D_MESSAGE";
    }
}
