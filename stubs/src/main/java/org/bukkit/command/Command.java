// Stand-in for the Paper server API (org.bukkit): only the members that SimpleMSG calls.
package org.bukkit.command;

/**
 * A command that the server knows, handed to its executor.
 */
public abstract class Command {
}
