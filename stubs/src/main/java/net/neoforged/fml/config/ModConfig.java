// Stand-in for the loader (FML).
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type { CLIENT, SERVER }
}
