// Stand-in for the Bukkit server API: a player; with no permissions plug-in, operators alone have permissions.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;

    private boolean op;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }
}
