/*
 * Builds a fixed skill graph once, when the class initializes, and answers lookups and aggregate
 * queries against it. The static initializer registers the root node and then runs each branch
 * builder in turn. The helpers small, big, bigStat, keystone, ultimate and bigCustom all pass
 * through node, which stores every entry in one insertion-ordered map keyed by id. Callers supply
 * the set of unlocked ids: totalFor sums effect amounts over that set, and isReachable checks
 * whether a node's parents appear in it. Costs read from ExcConfig are copied into the nodes
 * during initialization, so later config changes do not reach nodes that already exist.
 */
package de.tallebex.ultimate.skill;

import de.tallebex.ultimate.ExcConfig;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Das hardcoded Skill-Netz. Alle Knoten werden beim Laden der Klasse in
 * fester Reihenfolge angelegt.
 */
public final class SkillTree {

    /**
     * Insertion order makes all() iterate in registration order: start first, then mining,
     * crafting and the rest. Putting an id a second time would replace the earlier node but keep
     * the earlier iteration position.
     */
    private static final Map<String, SkillNode> NODES = new LinkedHashMap<>();

    static {
        // The empty varargs become an empty requires list, so isReachable treats the root as
        // always open. With cost 0 and kind NONE, it adds nothing to any stat total.
        node("start", "skill.exc_ultimate.start.name", "skill.exc_ultimate.start.desc",
                null, 0, 0, 0, SkillNode.Size.START, EffectKind.NONE, 0, null, Items.NETHER_STAR);

        // Parents are stored as plain id strings and are never resolved here. Builder order
        // therefore affects only iteration order, not whether references are valid. For example,
        // buildReach later attaches c_s6 to c_s2 from the crafting branch.
        buildMining();
        buildCrafting();
        buildCombat();
        buildSurvival();
        buildWeb();
        buildRanged();
        buildSlayer();
        buildExplorer();
        buildReach();
    }

    /**
     * Plain map lookup; an unknown id gives null rather than an exception.
     */
    public static SkillNode get(String id) { return NODES.get(id); }

    /**
     * Returns the map's values view in registration order, not a separate copy.
     */
    public static Collection<SkillNode> all() { return NODES.values(); }

    public static int count() { return NODES.size(); }

    /** Summe der Wirkung von {@code kind} über alle im Baum unlockten Knoten. */
    public static double totalFor(EffectKind kind, Set<String> unlocked) {
        // Iterates the whole graph rather than the unlocked set, so ids in the set that match no
        // node are ignored. An empty set gives 0.
        double sum = 0;
        for (SkillNode n : NODES.values()) {
            // Example: with unlocked {start, m_s1, m_s2} and MINING_SPEED, two nodes match, and
            // the sum is 0.02 + 0.02 = 0.04, subject to floating-point rounding.
            if (n.kind() == kind && unlocked.contains(n.id())) {
                sum += n.amount();
            }
        }
        return sum;
    }

    /**
     * Erreichbarkeit eines Knotens: OR über {@link SkillNode#requires()} –
     * irgendein Elternknoten unlockt. Knoten ohne Eltern sind von Anfang an
     * frei.
     */
    public static boolean isReachable(SkillNode node, Set<String> unlocked) {
        // Only nodes registered with no parent ids take this branch.
        if (node.requires().isEmpty()) {
            return true;
        }
        // Requirements are OR-ed, so one unlocked parent is enough. For example, d_ne opens once
        // either k_s1 or c_s1 is in the set. The check does not test whether the parent itself was
        // reachable, or whether the node is already unlocked.
        for (String req : node.requires()) {
            if (unlocked.contains(req)) {
                return true;
            }
        }
        return false;
    }

    // ---- Kleines Handwerkszeug -----------------------------------------

    private static void node(String id, String nameKey, String descKey, String descArg,
                             int x, int y, int cost, SkillNode.Size size, EffectKind kind,
                             double amount, String unlockKey, Item icon, String... requires) {
        // List.of makes the requires list immutable and throws NullPointerException on a null
        // element. The node's icon, unlockKey and descArg may be null, but each parent id must not
        // be.
        NODES.put(id, new SkillNode(id, nameKey, descKey, descArg, x, y, cost, size,
                kind, amount, unlockKey, icon, List.of(requires)));
    }

    /**
     * Maps an effect kind to a shared translation-key stem. Kinds not listed, such as UNLOCK or
     * NONE, fall through to "none". Example: ATTR_ARMOR gives "stat.exc_ultimate.armor", and
     * small() appends ".desc" for the description.
     */
    private static String statKey(EffectKind kind) {
        String stat = switch (kind) {
            case MINING_SPEED -> "mining_speed";
            case ATTR_ATTACK_DAMAGE -> "attack_damage";
            case ATTR_ATTACK_SPEED -> "attack_speed";
            case ATTR_MAX_HEALTH -> "max_health";
            case ATTR_MOVEMENT_SPEED -> "movement_speed";
            case ATTR_ARMOR -> "armor";
            case ATTR_KNOCKBACK -> "knockback";
            case FORTUNE -> "fortune";
            case RANGED_DAMAGE -> "ranged_damage";
            case BOSS_DAMAGE -> "boss_damage";
            case ATTR_TOUGHNESS -> "toughness";
            case ATTR_SAFE_FALL -> "safe_fall";
            case ATTR_JUMP -> "jump";
            case ATTR_SNEAK_SPEED -> "sneak_speed";
            case ATTR_WATER_MOVE -> "water_move";
            case ATTR_KB_RESIST -> "kb_resist";
            default -> "none";
        };
        return "stat.exc_ultimate." + stat;
    }

    /** Format-Argument des Stat-Beschreibungstexts passend zum Effekttyp. */
    private static String statArg(EffectKind kind, double amount) {
        // Chooses how an amount is shown in a description. Fraction kinds are scaled to a whole
        // percent, so 0.02 becomes "2" and 0.1 becomes "10". Max health is shown in hearts, so 1
        // becomes "0.5". Every other kind is shown raw: armor 0.5 stays "0.5", and knockback 0.1
        // stays "0.1".
        return switch (kind) {
            case MINING_SPEED, ATTR_ATTACK_DAMAGE, ATTR_ATTACK_SPEED,
                 ATTR_MOVEMENT_SPEED, RANGED_DAMAGE, BOSS_DAMAGE, ATTR_JUMP,
                 ATTR_SNEAK_SPEED, ATTR_WATER_MOVE ->
                String.valueOf(Math.round(amount * 100)); // Fraktion → Prozent
            case ATTR_MAX_HEALTH -> hearts(amount);        // Herzen
            default -> flat(amount);                       // Rüstung etc.: roh
        };
    }

    /**
     * Kleiner Stat-Knoten, Kosten aus der Config. Beschreibung generiert sich
     * aus dem Effekttyp (Key + Format-Argument).
     */
    private static void small(String id, int x, int y, EffectKind kind, double amount,
                              String... requires) {
        // Every small node of one kind shares the same name and description keys, and only descArg
        // carries its amount. Small nodes never get an icon or unlock key, and all of them cost
        // the configured smallNodeCost.
        node(id, statKey(kind), statKey(kind) + ".desc", statArg(kind, amount),
                x, y, ExcConfig.get().smallNodeCost, SkillNode.Size.SMALL, kind, amount,
                null, null, requires);
    }

    /** Großer Knoten, der einen Unlock freischaltet. */
    private static void big(String id, int x, int y, int cost, String unlockKey,
                            Item icon, String... requires) {
        // The kind is UNLOCK and the amount 0, so a big node adds nothing to any stat sum and
        // works only through unlockKey. Its name and description keys come from the id, so each
        // one needs its own translation entries.
        node(id, "skill.exc_ultimate." + id + ".name", "skill.exc_ultimate." + id + ".desc",
                null, x, y, cost, SkillNode.Size.BIG, EffectKind.UNLOCK, 0,
                unlockKey, icon, requires);
    }

    /**
     * Großer Knoten mit einem größeren Stat-Anteil. Beschreibung generiert
     * sich aus dem Effekttyp.
     */
    private static void bigStat(String id, int x, int y, int cost, EffectKind kind,
                                double amount, Item icon, String... requires) {
        // The name key is per-id, but the description reuses the stat's shared ".desc" key, filled
        // by statArg. For example, k_str with ATTR_ATTACK_DAMAGE 0.05 shows "5".
        node(id, "skill.exc_ultimate." + id + ".name", statKey(kind) + ".desc",
                statArg(kind, amount), x, y, cost, SkillNode.Size.BIG, kind, amount,
                null, icon, requires);
    }

    /**
     * Keystone-Knoten mit starkem Effekt. Mit {@code unlockKey} schaltet er
     * zugleich etwas frei; mit {@code unlockKey == null} ist er ein reiner
     * Stat-Keystone.
     */
    private static void keystone(String id, int x, int y, int cost, EffectKind kind,
                                 double amount, String unlockKey, Item icon,
                                 String... requires) {
        // The description key is per-id and no descArg is passed, so the amount never appears in
        // the generated text and the translation must state it. Every keystone in this graph
        // passes a null unlockKey.
        node(id, "skill.exc_ultimate." + id + ".name", "skill.exc_ultimate." + id + ".desc",
                null, x, y, cost, SkillNode.Size.KEYSTONE, kind, amount, unlockKey,
                icon, requires);
    }

    /**
     * Ultimate-Knoten am Ende eines Branches. Kosten aus
     * {@link de.tallebex.ultimate.ExcConfig#ultimateCost}.
     */
    private static void ultimate(String id, int x, int y, EffectKind kind,
                                 double amount, String unlockKey, Item icon,
                                 String... requires) {
        // The cost comes from config, unlike keystones, whose costs are passed in. Kind and amount
        // are free, so an ultimate can grant a stat, an unlock, or both.
        node(id, "skill.exc_ultimate." + id + ".name", "skill.exc_ultimate." + id + ".desc",
                null, x, y, ExcConfig.get().ultimateCost, SkillNode.Size.ULTIMATE,
                kind, amount, unlockKey, icon, requires);
    }

    /**
     * Großer Knoten mit frei gewähltem Effekt und Anteil. Beschreibung über
     * den eigenen Desc-Key.
     */
    private static void bigCustom(String id, int x, int y, int cost, EffectKind kind,
                                  double amount, Item icon, String... requires) {
        // Same key scheme as keystone but with BIG size and no unlock. It suits effects that
        // statArg would not format meaningfully, such as fortune or the custom attributes below.
        node(id, "skill.exc_ultimate." + id + ".name", "skill.exc_ultimate." + id + ".desc",
                null, x, y, cost, SkillNode.Size.BIG, kind, amount, null,
                icon, requires);
    }

    /** Ganze Zahl wenn möglich, sonst der Dezimalwert. */
    private static String flat(double amount) {
        // Whole values drop the ".0" that String.valueOf would add: 2.0 becomes "2", while 0.5
        // stays "0.5".
        return amount == Math.floor(amount)
                ? String.valueOf((long) amount)
                : String.valueOf(amount);
    }

    /** Lebenspunkte in Herzen umrechnen (2 Punkte = 1 Herz). */
    public static String hearts(double hp) {
        // Public, so code outside this class can use the same heart formatting. Examples: 2 points
        // gives "1", 6 gives "3", and 1 gives "0.5".
        double h = hp / 2.0;
        return h == Math.floor(h) ? String.valueOf((long) h) : String.valueOf(h);
    }

    // ---- Mining ---------------------------------------------------------
    private static void buildMining() {
        // The mining spine runs west along y = 0 from start. Each ore unlock sits behind two small
        // speed nodes, with side branches at y = -1 and y = 1.
        small("m_s1", -1, 0, EffectKind.MINING_SPEED, 0.02, "start");
        small("m_s2", -2, 0, EffectKind.MINING_SPEED, 0.02, "m_s1");
        big("m_coal", -3, 0, 30, Unlocks.MINE_COAL, Items.COAL_ORE, "m_s2");
        small("m_t1", -3, -1, EffectKind.MINING_SPEED, 0.02, "m_coal");
        big("m_copper", -3, -2, 30, Unlocks.MINE_COPPER, Items.COPPER_ORE, "m_t1");
        small("m_s3", -4, 0, EffectKind.MINING_SPEED, 0.02, "m_coal");
        small("m_s4", -5, 0, EffectKind.MINING_SPEED, 0.02, "m_s3");
        big("m_iron", -6, 0, 40, Unlocks.MINE_IRON, Items.IRON_ORE, "m_s4");
        small("m_t2", -6, 1, EffectKind.ATTR_ARMOR, 0.5, "m_iron");
        big("m_quartz", -6, 2, 30, Unlocks.MINE_QUARTZ, Items.NETHER_QUARTZ_ORE, "m_t2");
        small("m_s5", -7, 0, EffectKind.MINING_SPEED, 0.02, "m_iron");
        small("m_s6", -8, 0, EffectKind.MINING_SPEED, 0.02, "m_s5");
        big("m_gold", -9, 0, 45, Unlocks.MINE_GOLD, Items.GOLD_ORE, "m_s6");
        small("m_t3", -9, -1, EffectKind.MINING_SPEED, 0.02, "m_gold");
        big("m_redstone", -9, -2, 35, Unlocks.MINE_REDSTONE, Items.REDSTONE_ORE, "m_t3");
        small("m_t4", -9, 1, EffectKind.MINING_SPEED, 0.02, "m_gold");
        big("m_lapis", -9, 2, 35, Unlocks.MINE_LAPIS, Items.LAPIS_ORE, "m_t4");
        // From gold onward, spine nodes give 0.03 instead of 0.02.
        small("m_s7", -10, 0, EffectKind.MINING_SPEED, 0.03, "m_gold");
        small("m_s8", -11, 0, EffectKind.MINING_SPEED, 0.03, "m_s7");
        big("m_diamond", -12, 0, 60, Unlocks.MINE_DIAMOND, Items.DIAMOND_ORE, "m_s8");
        small("m_t5", -12, -1, EffectKind.MINING_SPEED, 0.02, "m_diamond");
        big("m_emerald", -12, -2, 50, Unlocks.MINE_EMERALD, Items.EMERALD_ORE, "m_t5");
        small("m_t6", -12, 1, EffectKind.MINING_SPEED, 0.02, "m_diamond");
        big("m_obsidian", -12, 2, 50, Unlocks.MINE_OBSIDIAN, Items.OBSIDIAN, "m_t6");
        small("m_s9", -13, 0, EffectKind.MINING_SPEED, 0.03, "m_diamond");
        small("m_s10", -13, -1, EffectKind.MINING_SPEED, 0.03, "m_s9");
        // Debris hangs off the obsidian side branch, not the spine, so it needs m_obsidian
        // whatever the player's spine progress.
        big("m_debris", -12, 3, 60, Unlocks.MINE_DEBRIS, Items.ANCIENT_DEBRIS, "m_obsidian");
        small("m_s11", -14, 0, EffectKind.MINING_SPEED, 0.03, "m_s9");
        // An UNLOCK ultimate with amount 0, so it grants only the drill unlock and adds to no stat
        // sum.
        ultimate("u_drill", -15, 0, EffectKind.UNLOCK, 0, Unlocks.DRILL,
                Items.NETHERITE_PICKAXE, "m_s11");
        // Each fortune node gives 1, so totalFor(FORTUNE, ...) returns 3 when all three are
        // unlocked. FORTUNE has its own key in statKey, but bigCustom uses per-id descriptions
        // instead.
        bigCustom("m_f1", -10, -1, 40, EffectKind.FORTUNE, 1, Items.RABBIT_FOOT, "m_s7");
        bigCustom("m_f2", -13, 1, 50, EffectKind.FORTUNE, 1, Items.RABBIT_FOOT, "m_s9");
        bigCustom("m_f3", -14, -1, 60, EffectKind.FORTUNE, 1, Items.RABBIT_FOOT, "m_s11");
        // These side nodes register after u_drill, so they come last among mining nodes in
        // iteration order, even though their parents are earlier spine nodes.
        small("m_s12", -10, 1, EffectKind.MINING_SPEED, 0.02, "m_s7");
        small("m_s13", -11, -1, EffectKind.MINING_SPEED, 0.02, "m_s8");
        small("m_s14", -7, -1, EffectKind.MINING_SPEED, 0.02, "m_s5");
        small("m_s15", -7, 1, EffectKind.ATTR_ARMOR, 0.5, "m_s5");
        small("m_s16", -4, -1, EffectKind.MINING_SPEED, 0.02, "m_s3");
        small("m_s17", -4, 1, EffectKind.ATTR_ARMOR, 0.5, "m_s3");
    }

    // ---- Crafting -------------------------------------------------------
    private static void buildCrafting() {
        // The crafting branch runs north, toward negative y, from start.
        small("c_s1", 0, -1, EffectKind.MINING_SPEED, 0.02, "start");
        small("c_s2", 0, -2, EffectKind.ATTR_ARMOR, 0.5, "c_s1");
        big("c_furnace", 0, -3, 35, Unlocks.SMELT, Items.FURNACE, "c_s2");
        small("c_s3", 0, -4, EffectKind.MINING_SPEED, 0.02, "c_furnace");
        // Blast furnace and smoker both depend only on c_s3, so either can be taken without the
        // other.
        big("c_blast", -1, -5, 40, Unlocks.BLAST, Items.BLAST_FURNACE, "c_s3");
        big("c_smoker", 1, -5, 30, Unlocks.SMOKER, Items.SMOKER, "c_s3");
        small("c_t1", -2, -5, EffectKind.ATTR_ARMOR, 0.5, "c_blast");
        small("c_t2", 2, -5, EffectKind.ATTR_MAX_HEALTH, 1, "c_smoker");
        small("c_s4", 0, -6, EffectKind.ATTR_MAX_HEALTH, 1, "c_s3");
        big("c_anvil", -1, -7, 45, Unlocks.ANVIL, Items.ANVIL, "c_s4");
        big("c_brew", 1, -7, 50, Unlocks.BREW, Items.BREWING_STAND, "c_s4");
        small("c_t3", -2, -7, EffectKind.ATTR_ARMOR, 0.5, "c_anvil");
        small("c_t4", 2, -7, EffectKind.ATTR_MAX_HEALTH, 1, "c_brew");
        // c_s5 depends on c_enchant, so the path to u_enchant must pass through the enchanting
        // unlock. Anvil and brewing are optional side picks.
        big("c_enchant", 0, -7, 50, Unlocks.ENCHANT, Items.ENCHANTING_TABLE, "c_s4");
        small("c_s5", 0, -8, EffectKind.MINING_SPEED, 0.02, "c_enchant");
        small("c_t5", -1, -9, EffectKind.ATTR_ARMOR, 0.5, "c_s5");
        small("c_t6", 1, -9, EffectKind.ATTR_MAX_HEALTH, 1, "c_s5");
        ultimate("u_enchant", 0, -10, EffectKind.UNLOCK, 0,
                Unlocks.ENCHANT_MASTER, Items.EXPERIENCE_BOTTLE, "c_s5");
    }

    // ---- Combat ---------------------------------------------------------
    private static void buildCombat() {
        // The combat branch runs east, toward positive x. Its bigStat nodes show their amount as a
        // percent, so 0.05 shows as "5".
        small("k_s1", 1, 0, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "start");
        small("k_s2", 2, 0, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "k_s1");
        bigStat("k_str", 3, 0, 40, EffectKind.ATTR_ATTACK_DAMAGE, 0.05, Items.IRON_SWORD, "k_s2");
        small("k_t1", 3, -1, EffectKind.ATTR_ATTACK_SPEED, 0.02, "k_str");
        bigStat("k_t2", 3, -2, 40, EffectKind.ATTR_ATTACK_SPEED, 0.06, Items.GOLDEN_SWORD, "k_t1");
        small("k_t3", 3, 1, EffectKind.ATTR_KNOCKBACK, 0.1, "k_str");
        bigStat("k_t4", 3, 2, 35, EffectKind.ATTR_KNOCKBACK, 0.3, Items.SHIELD, "k_t3");
        small("k_s3", 4, 0, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "k_str");
        small("k_s4", 5, 0, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "k_s3");
        bigStat("k_str2", 6, 0, 50, EffectKind.ATTR_ATTACK_DAMAGE, 0.06, Items.DIAMOND_SWORD, "k_s4");
        small("k_t5", 6, -1, EffectKind.ATTR_ATTACK_SPEED, 0.02, "k_str2");
        bigStat("k_t6", 6, -2, 50, EffectKind.ATTR_ATTACK_SPEED, 0.06, Items.CLOCK, "k_t5");
        small("k_t7", 6, 1, EffectKind.ATTR_MAX_HEALTH, 1, "k_str2");
        // ATTR_MAX_HEALTH 2 is formatted through hearts as "1" in the shared description.
        bigStat("k_t8", 6, 2, 50, EffectKind.ATTR_MAX_HEALTH, 2, Items.GOLDEN_APPLE, "k_t7");
        small("k_s5", 7, 0, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "k_str2");
        small("k_s6", 8, 0, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "k_s5");
        bigStat("k_str3", 9, 0, 60, EffectKind.ATTR_ATTACK_DAMAGE, 0.08, Items.NETHERITE_SWORD, "k_s6");
        small("k_t9", 9, -1, EffectKind.ATTR_ATTACK_SPEED, 0.02, "k_str3");
        small("k_t10", 9, 1, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "k_str3");
        small("k_s7", 10, 0, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "k_str3");
        small("k_t11", 11, -1, EffectKind.ATTR_ATTACK_SPEED, 0.02, "k_s7");
        // Gives both a stat and an unlock. When k_key is unlocked, totalFor(ATTR_ATTACK_DAMAGE,
        // ...) includes its 0.15, while the BERSERK key is read separately from unlockKey.
        ultimate("k_key", 11, 0, EffectKind.ATTR_ATTACK_DAMAGE, 0.15, Unlocks.BERSERK,
                Items.TOTEM_OF_UNDYING, "k_s7");
    }

    // ---- Survival -------------------------------------------------------
    private static void buildSurvival() {
        // The survival branch runs south, toward positive y, from start.
        small("v_s1", 0, 1, EffectKind.ATTR_MAX_HEALTH, 1, "start");
        small("v_s2", 0, 2, EffectKind.ATTR_MOVEMENT_SPEED, 0.02, "v_s1");
        bigStat("v_hp", 0, 3, 40, EffectKind.ATTR_MAX_HEALTH, 2, Items.APPLE, "v_s2");
        small("v_t1", -1, 3, EffectKind.ATTR_ARMOR, 0.5, "v_hp");
        bigStat("v_t2", -2, 3, 40, EffectKind.ATTR_ARMOR, 1, Items.IRON_CHESTPLATE, "v_t1");
        small("v_t3", 1, 3, EffectKind.ATTR_MOVEMENT_SPEED, 0.02, "v_hp");
        bigStat("v_t4", 2, 3, 40, EffectKind.ATTR_MOVEMENT_SPEED, 0.05, Items.FEATHER, "v_t3");
        small("v_s3", 0, 4, EffectKind.ATTR_MAX_HEALTH, 1, "v_hp");
        small("v_s4", 0, 5, EffectKind.ATTR_ARMOR, 0.5, "v_s3");
        bigStat("v_hp2", 0, 6, 50, EffectKind.ATTR_MAX_HEALTH, 2, Items.GOLDEN_APPLE, "v_s4");
        small("v_t5", -1, 6, EffectKind.ATTR_ARMOR, 0.5, "v_hp2");
        bigStat("v_t6", -2, 6, 50, EffectKind.ATTR_ARMOR, 2, Items.DIAMOND_CHESTPLATE, "v_t5");
        small("v_t7", 1, 6, EffectKind.ATTR_MOVEMENT_SPEED, 0.02, "v_hp2");
        bigStat("v_t8", 2, 6, 50, EffectKind.ATTR_MOVEMENT_SPEED, 0.05, Items.SUGAR, "v_t7");
        small("v_s5", 0, 7, EffectKind.ATTR_MAX_HEALTH, 1, "v_hp2");
        small("v_s6", 0, 8, EffectKind.ATTR_MOVEMENT_SPEED, 0.02, "v_s5");
        // The keystone's 6 health points are not formatted into text, because keystone passes no
        // descArg; its own description key must state the value.
        keystone("v_key", 0, 9, 100, EffectKind.ATTR_MAX_HEALTH, 6, null,
                Items.ENCHANTED_GOLDEN_APPLE, "v_s6");
        small("v_s7", 0, 10, EffectKind.ATTR_MAX_HEALTH, 1, "v_key");
        ultimate("u_regen", 0, 11, EffectKind.UNLOCK, 0, Unlocks.REGEN,
                Items.GHAST_TEAR, "v_s7");
        // These custom nodes branch sideways from v_s3, outside the main chain. Each needs v_s3,
        // and v_water2 also needs v_water1.
        bigCustom("v_water1", -1, 4, 40, EffectKind.ATTR_OXYGEN, 16, Items.PUFFERFISH, "v_s3");
        bigCustom("v_water2", -1, 5, 50, EffectKind.ATTR_SUBMERGED_MINING, 4, Items.HEART_OF_THE_SEA, "v_water1");
        bigCustom("v_hunger", 1, 4, 40, EffectKind.HUNGER_SLOW, 0.4, Items.COOKED_BEEF, "v_s3");
    }

    // ---- Web (Diagonalen) -----------------------------------------------
    /** Diagonale Verbindungsknoten zwischen den Branches bis zu den Flügel-Eingängen. */
    private static void buildWeb() {
        // Web nodes list two parents, so with OR reachability either neighbouring branch opens
        // them. Here d_ne is reachable from combat via k_s1 or from crafting via c_s1.
        small("d_ne", 1, -1, EffectKind.ATTR_ATTACK_SPEED, 0.01, "k_s1", "c_s1");
        small("d_se", 1, 1, EffectKind.ATTR_ATTACK_DAMAGE, 0.01, "k_s1", "v_s1");
        small("d_sw", -1, 1, EffectKind.ATTR_ARMOR, 0.5, "m_s1", "v_s1");
        small("d_nw", -1, -1, EffectKind.MINING_SPEED, 0.02, "m_s1", "c_s1");
        small("d2_ne", 2, -2, EffectKind.ATTR_MAX_HEALTH, 1, "d_ne");
        small("d2_se", 2, 2, EffectKind.ATTR_MAX_HEALTH, 1, "d_se");
        small("d2_sw", -2, 2, EffectKind.ATTR_MAX_HEALTH, 1, "d_sw");
        small("d2_nw", -2, -2, EffectKind.ATTR_MAX_HEALTH, 1, "d_nw");
        // Bridges the web to the combat side branch: r_ne1 opens from d2_ne or from k_t2.
        small("r_ne1", 3, -3, EffectKind.ATTR_ATTACK_SPEED, 0.01, "d2_ne", "k_t2");
        small("r_ne2", 2, -4, EffectKind.MINING_SPEED, 0.02, "d2_ne", "c_smoker");
        small("r_se1", 3, 3, EffectKind.ATTR_KNOCKBACK, 0.1, "d2_se", "k_t4");
        small("r_se2", 2, 4, EffectKind.ATTR_MOVEMENT_SPEED, 0.01, "d2_se", "v_t4");
        small("r_sw1", -3, 3, EffectKind.ATTR_ARMOR, 0.5, "d2_sw", "v_t2");
        // Unlike its neighbours, r_sw2 has a single parent, so it is reachable only through r_sw1.
        small("r_sw2", -4, 2, EffectKind.MINING_SPEED, 0.02, "r_sw1");
        small("r_nw1", -3, -3, EffectKind.MINING_SPEED, 0.02, "d2_nw", "m_copper");
        small("r_nw2", -2, -4, EffectKind.ATTR_ARMOR, 0.5, "d2_nw", "c_blast");
        // Eingänge zu den vier Flügeln
        small("w_ne", 4, -4, EffectKind.ATTR_MAX_HEALTH, 1, "r_ne1");
        // Each wing entrance, w_ne included, has a single parent, its r_*1 web node. The four
        // wings below open only through these nodes.
        small("w_se", 4, 4, EffectKind.ATTR_MOVEMENT_SPEED, 0.01, "r_se1");
        small("w_sw", -4, 4, EffectKind.ATTR_ARMOR, 0.5, "r_sw1");
        small("w_nw", -4, -4, EffectKind.MINING_SPEED, 0.02, "r_nw1");
    }

    // ---- Ranged (NO-Flügel) ---------------------------------------------
    private static void buildRanged() {
        // The north-east wing climbs diagonally from w_ne. RANGED_DAMAGE amounts are shown as
        // percents, so 0.02 shows as "2".
        small("ne_s1", 5, -5, EffectKind.RANGED_DAMAGE, 0.02, "w_ne");
        small("ne_s2", 5, -6, EffectKind.RANGED_DAMAGE, 0.02, "ne_s1");
        // ne_bow1 depends on ne_s1 directly, so ne_s2 is an optional side node rather than a gate.
        bigStat("ne_bow1", 6, -6, 40, EffectKind.RANGED_DAMAGE, 0.06, Items.BOW, "ne_s1");
        small("ne_t1", 6, -7, EffectKind.RANGED_DAMAGE, 0.02, "ne_bow1");
        small("ne_t2", 7, -6, EffectKind.ATTR_ATTACK_SPEED, 0.02, "ne_bow1");
        small("ne_t5", 6, -5, EffectKind.RANGED_DAMAGE, 0.02, "ne_bow1");
        small("ne_s3", 7, -7, EffectKind.RANGED_DAMAGE, 0.03, "ne_bow1");
        bigStat("ne_bow2", 8, -8, 50, EffectKind.RANGED_DAMAGE, 0.08, Items.CROSSBOW, "ne_s3");
        small("ne_t3", 7, -8, EffectKind.RANGED_DAMAGE, 0.02, "ne_bow2");
        small("ne_t6", 8, -7, EffectKind.ATTR_ATTACK_SPEED, 0.02, "ne_bow2");
        // Trident and mace nodes both hang off ne_bow2 and use per-id descriptions, since statKey
        // has no entry for their kinds.
        bigCustom("ne_trident", 8, -9, 50, EffectKind.TRIDENT_DAMAGE, 0.25, Items.TRIDENT, "ne_bow2");
        bigCustom("ne_mace", 9, -8, 50, EffectKind.MACE_DAMAGE, 0.25, Items.MACE, "ne_bow2");
        small("ne_t4", 9, -7, EffectKind.ATTR_ATTACK_SPEED, 0.02, "ne_mace");
        small("ne_s4", 9, -9, EffectKind.RANGED_DAMAGE, 0.03, "ne_bow2");
        small("ne_s5", 10, -9, EffectKind.RANGED_DAMAGE, 0.03, "ne_s4");
        // Wing keystones have a fixed cost of 150 passed here, not read from config.
        keystone("ne_key", 10, -10, 150, EffectKind.RANGED_DAMAGE, 0.20, null,
                Items.SPECTRAL_ARROW, "ne_s4");
    }

    // ---- Slayer (SO-Flügel) ---------------------------------------------
    private static void buildSlayer() {
        // The south-east wing mixes BOSS_DAMAGE, shown as a percent, with general attack damage.
        small("se_s1", 5, 5, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "w_se");
        small("se_s2", 5, 6, EffectKind.BOSS_DAMAGE, 0.03, "se_s1");
        bigStat("se_b1", 6, 6, 40, EffectKind.BOSS_DAMAGE, 0.10, Items.WITHER_SKELETON_SKULL, "se_s1");
        small("se_t1", 6, 7, EffectKind.BOSS_DAMAGE, 0.03, "se_b1");
        small("se_t2", 7, 6, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "se_b1");
        small("se_t5", 6, 5, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "se_b1");
        small("se_s3", 7, 7, EffectKind.BOSS_DAMAGE, 0.03, "se_b1");
        // 0.10 boss damage shows as "10" in the shared description.
        bigStat("se_b2", 8, 8, 50, EffectKind.BOSS_DAMAGE, 0.10, Items.DRAGON_HEAD, "se_s3");
        small("se_t3", 8, 9, EffectKind.ATTR_MAX_HEALTH, 1, "se_b2");
        small("se_t4", 9, 8, EffectKind.BOSS_DAMAGE, 0.03, "se_b2");
        small("se_t6", 8, 7, EffectKind.BOSS_DAMAGE, 0.03, "se_b2");
        small("se_s4", 9, 9, EffectKind.BOSS_DAMAGE, 0.03, "se_b2");
        keystone("se_key", 10, 10, 150, EffectKind.BOSS_DAMAGE, 0.20, null,
                Items.DRAGON_EGG, "se_s4");
    }

    // ---- Explorer (SW-Flügel) -------------------------------------------
    private static void buildExplorer() {
        // The south-west wing starts from w_sw. ATTR_SAFE_FALL takes the raw branch of statArg, so
        // 1 shows as "1".
        small("sw_s1", -5, 5, EffectKind.ATTR_MOVEMENT_SPEED, 0.02, "w_sw");
        small("sw_s2", -5, 6, EffectKind.ATTR_SAFE_FALL, 1, "sw_s1");
        bigCustom("sw_goat", -6, 6, 40, EffectKind.ATTR_STEP_HEIGHT, 1, Items.GOAT_HORN, "sw_s1");
        small("sw_t1", -6, 7, EffectKind.ATTR_SNEAK_SPEED, 0.1, "sw_goat");
        small("sw_t2", -7, 6, EffectKind.ATTR_WATER_MOVE, 0.1, "sw_goat");
        small("sw_t5", -6, 5, EffectKind.ATTR_MOVEMENT_SPEED, 0.02, "sw_goat");
        small("sw_s3", -7, 7, EffectKind.ATTR_MOVEMENT_SPEED, 0.02, "sw_goat");
        // The amount is negative. totalFor adds it as it stands, so this node lowers the
        // ATTR_FALL_REDUCTION sum by 0.3.
        bigCustom("sw_fall", -8, 8, 50, EffectKind.ATTR_FALL_REDUCTION, -0.3, Items.PHANTOM_MEMBRANE, "sw_s3");
        small("sw_t3", -8, 9, EffectKind.ATTR_SAFE_FALL, 2, "sw_fall");
        // ATTR_JUMP is in the percent group, so 0.1 shows as "10".
        small("sw_t4", -9, 8, EffectKind.ATTR_JUMP, 0.1, "sw_fall");
        small("sw_t6", -8, 7, EffectKind.ATTR_SAFE_FALL, 1, "sw_fall");
        small("sw_s4", -9, 9, EffectKind.ATTR_MOVEMENT_SPEED, 0.03, "sw_fall");
        // Luck 2 uses a per-id description; ATTR_LUCK would otherwise fall into statKey's "none"
        // case.
        bigCustom("sw_luck", -10, 9, 50, EffectKind.ATTR_LUCK, 2, Items.EMERALD, "sw_s4");
        keystone("sw_key", -10, 10, 150, EffectKind.ATTR_MOVEMENT_SPEED, 0.12, null,
                Items.COMPASS, "sw_s4");
    }

    // ---- Reach-Node (NW-Flügel) -----------------------------------------
    private static void buildReach() {
        // The north-west wing starts from w_nw. Toughness 0.5 and knockback resistance 0.1 take
        // statArg's raw branch and show as "0.5" and "0.1".
        small("nw_s1", -5, -5, EffectKind.MINING_SPEED, 0.02, "w_nw");
        small("nw_s2", -5, -6, EffectKind.ATTR_TOUGHNESS, 0.5, "nw_s1");
        // Two ATTR_BLOCK_RANGE nodes give 0.5 each, so totalFor sums them to 1.0 when both are
        // unlocked.
        bigCustom("nw_reach", -6, -6, 40, EffectKind.ATTR_BLOCK_RANGE, 0.5, Items.FISHING_ROD, "nw_s1");
        small("nw_t1", -6, -7, EffectKind.ATTR_TOUGHNESS, 0.5, "nw_reach");
        small("nw_t2", -7, -6, EffectKind.MINING_SPEED, 0.02, "nw_reach");
        small("nw_t5", -6, -5, EffectKind.MINING_SPEED, 0.02, "nw_reach");
        small("nw_s3", -7, -7, EffectKind.ATTR_KB_RESIST, 0.1, "nw_reach");
        bigCustom("nw_sweep", -8, -8, 50, EffectKind.ATTR_SWEEP, 0.25, Items.IRON_AXE, "nw_s3");
        small("nw_t3", -8, -9, EffectKind.ATTR_TOUGHNESS, 0.5, "nw_sweep");
        small("nw_t4", -9, -8, EffectKind.ATTR_KB_RESIST, 0.1, "nw_sweep");
        small("nw_t6", -8, -7, EffectKind.ATTR_TOUGHNESS, 0.5, "nw_sweep");
        small("nw_s4", -9, -9, EffectKind.MINING_SPEED, 0.03, "nw_sweep");
        bigCustom("nw_reach2", -10, -9, 50, EffectKind.ATTR_BLOCK_RANGE, 0.5, Items.FISHING_ROD, "nw_s4");
        // The keystone gives ATTR_ENTITY_RANGE 1, a kind no other node in this graph uses.
        keystone("nw_key", -10, -10, 150, EffectKind.ATTR_ENTITY_RANGE, 1, null,
                Items.SPYGLASS, "nw_s4");
        // Zusätzliche Seitenknoten an den inneren Branches
        small("c_s6", -1, -2, EffectKind.ATTR_ARMOR, 0.5, "c_s2");
        // These inner-branch side nodes register inside buildReach, so they iterate after all four
        // wings. Their parents already exist, but that order is not needed, since parent ids are
        // only strings.
        small("c_s7", 1, -2, EffectKind.ATTR_MAX_HEALTH, 1, "c_s2");
        small("c_s8", -1, -4, EffectKind.MINING_SPEED, 0.02, "c_s3");
        small("c_s9", 1, -4, EffectKind.MINING_SPEED, 0.02, "c_s3");
        small("k_s8", 4, 1, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "k_s3");
        small("k_s9", 7, -1, EffectKind.ATTR_ATTACK_SPEED, 0.02, "k_s5");
        small("k_s10", 7, 1, EffectKind.ATTR_MAX_HEALTH, 1, "k_s5");
        small("k_s11", 10, 1, EffectKind.ATTR_ATTACK_DAMAGE, 0.02, "k_s7");
        small("v_s8", -1, 2, EffectKind.ATTR_ARMOR, 0.5, "v_s2");
        small("v_s9", 1, 2, EffectKind.ATTR_MOVEMENT_SPEED, 0.02, "v_s2");
        small("v_s10", -1, 7, EffectKind.ATTR_MAX_HEALTH, 1, "v_s5");
        small("v_s11", 1, 7, EffectKind.ATTR_MAX_HEALTH, 1, "v_s5");
        // Querverbindungen zwischen Web und Branches
        small("r4_ne1", 4, -2, EffectKind.ATTR_ATTACK_SPEED, 0.02, "k_t2", "w_ne");
        // Some cross links have one parent and others two. r4_ne2 is reachable only through c_t2,
        // whereas r4_ne1 above opens through k_t2 or w_ne.
        small("r4_ne2", 2, -6, EffectKind.MINING_SPEED, 0.02, "c_t2");
        small("r4_se1", 4, 2, EffectKind.ATTR_KNOCKBACK, 0.1, "k_t4", "w_se");
        small("r4_se2", 2, 5, EffectKind.ATTR_MAX_HEALTH, 1, "r_se2", "v_t8");
        small("r4_sw1", -4, 3, EffectKind.ATTR_ARMOR, 0.5, "r_sw1", "w_sw");
        small("r4_sw2", -2, 5, EffectKind.ATTR_MOVEMENT_SPEED, 0.02, "v_t6");
        small("r4_nw1", -4, -3, EffectKind.MINING_SPEED, 0.02, "r_nw1", "w_nw");
        small("r4_nw2", -2, -6, EffectKind.ATTR_ARMOR, 0.5, "c_t1");
    }

    /**
     * The private constructor blocks instances; the class is used only through its static methods
     * and shared map.
     */
    private SkillTree() {}
}
