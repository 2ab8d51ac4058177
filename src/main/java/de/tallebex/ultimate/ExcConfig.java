/*
 * Holds the gameplay balance values and loads them from exc_ultimate.json in the Fabric config
 * directory using Gson. get() builds the shared instance on its first call. load() parses the file
 * if it exists, falls back to the field defaults, and then writes the resulting values back to the
 * file.
 */
package de.tallebex.ultimate;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.tallebex.ultimate.progress.LockManager;
import de.tallebex.ultimate.progress.PlayerProgress;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Spielbalance — alle Werte änderbar in {@code config/exc_ultimate.json}. Bei Fehlern gelten die Defaults. */
public final class ExcConfig {
    // Punkte
    public int pointsPerMinuteCap = PlayerProgress.POINTS_PER_MINUTE_CAP;
    public int killSoftcap = PlayerProgress.KILL_SOFTCAP;

    // Skillbaum
    public float lockedSpeedMultiplier = LockManager.LOCKED_SPEED_MULTIPLIER;

    // Kosten und Drachenpunkte
    public int smallNodeCost = 20;
    public int ultimateCost = 500;
    public int dragonFirstKillPoints = 200;
    public int dragonRepeatKillPoints = 50;

    // Glück
    public double fortuneExtraDropChance = 0.2D;

    // Berserker
    public int berserkerMaxStacks = 200;
    public long berserkerWindowMs = 3000L;
    public double berserkerDamagePerStack = 0.01D;

    // Bohrer
    public long drillStepMs = 2000L;
    public double drillSpeedPerStep = 0.02D;
    public double drillMaxBonus = 1.0D;
    public long drillGraceMs = 2500L;

    // Regeneration
    public int regenIntervalTicks = 40;
    public float regenAmountHp = 1.0F;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ExcConfig instance;

    /**
     * load() never returns null, so the file is read once and edits made after that are not seen
     * by this instance.
     */
    public static ExcConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static ExcConfig load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("exc_ultimate.json");
        ExcConfig config = new ExcConfig();
        try {
            if (Files.exists(path)) {
                config = GSON.fromJson(Files.readString(path), ExcConfig.class);
                // fromJson yields null when the file holds no JSON value, so a default instance
                // takes its place.
                if (config == null) {
                    config = new ExcConfig();
                }
            }
            // Datei immer schreiben — ergänzt fehlende Felder
            Files.writeString(path, GSON.toJson(config));
        } catch (Exception e) {
            // A parse failure leaves config at the fresh defaults. A failed write after a good
            // read still returns the parsed values.
            ExcUltimate.LOGGER.warn("exc_ultimate config error, using defaults", e);
        }
        return config;
    }

    private ExcConfig() {
    }
}
