// Stand-in for the video-player SDK's CPU frequency probe (com.yy.videoplayer, not served by any registry):
// reads the highest maximum frequency of the device's cores from sysfs.
package com.yy.videoplayer.codecrank;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class CpuFreqStatistic {
    private static volatile CpuFreqStatistic instance;
    private volatile float maxFreq = -1f;

    private CpuFreqStatistic() {
    }

    public static void initialize() {
        getInstance();
    }

    public static CpuFreqStatistic getInstance() {
        if (instance == null) {
            synchronized (CpuFreqStatistic.class) {
                if (instance == null) instance = new CpuFreqStatistic();
            }
        }
        return instance;
    }

    /** The highest cpuinfo_max_freq (kHz) over the cores; 0 when sysfs tells nothing. Read once. */
    public float getCpuRunningTimeMaxFreq() {
        if (maxFreq < 0) {
            float max = 0f;
            File[] cpus = new File("/sys/devices/system/cpu").listFiles((dir, name) -> name.matches("cpu\\d+"));
            if (cpus != null) {
                for (File cpu : cpus) {
                    File f = new File(cpu, "cpufreq/cpuinfo_max_freq");
                    try (BufferedReader r = new BufferedReader(new FileReader(f))) {
                        String line = r.readLine();
                        if (line != null) max = Math.max(max, Float.parseFloat(line.trim()));
                    } catch (IOException | NumberFormatException ignored) {
                        // core without cpufreq
                    }
                }
            }
            maxFreq = max;
        }
        return maxFreq;
    }
}
