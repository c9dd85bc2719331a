/*
 * A module the other modules name only as the type of an unused field; it has no members and no
 * screen opens it.
 */
package Anis.M.shabaniyeh;

public class markha {
}
