/*
 * Stand-in for the app's key library binding. The native side (stubs/native/ti_cloak.c) holds no
 * key and always answers null.
 */
package ti.cloak;

public class Binding
{
	public static native byte[] getKey(byte[] salt);
}
