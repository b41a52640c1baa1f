/*
 * Stand-in for the ti.playservices module's CommonJS source provider (no registry serves the
 * module). Without the JavaScript engine nothing asks it for source.
 */
package ti.playservices;

public class CommonJsSourceProvider
{
}
