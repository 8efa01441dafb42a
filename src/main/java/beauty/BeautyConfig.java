/*
 * The level is computed once, when the class loads, from the core count and the VM's heap limit.
 */
package beauty;

/**
 * The device's performance level for beauty rendering: 2 high, 1 middle, 0 low. Above middle,
 * the renderer picks its skin smoothing by whether a face is seen.
 */
public class BeautyConfig {

    public static int level = judgeLevel();

    private static int judgeLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        long memory = Runtime.getRuntime().maxMemory();
        // 8 cores with a 512 MB heap limit give 2. 8 cores with 192 MB, or 4 to 7 cores, give 1.
        // Fewer than 4 cores give 0.
        if (cores >= 8 && memory >= 256L * 1024 * 1024) {
            return 2;
        }
        return cores >= 4 ? 1 : 0;
    }
}
