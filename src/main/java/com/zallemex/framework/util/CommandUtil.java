/*
 * Runs a shell command line synchronously and collects its output as a list of lines.
 */
package com.zallemex.framework.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CommandUtil {

    /**
     * Runs the command and returns its output lines (stderr merged in), waiting for it to end.
     */
    public static List<String> execCommand(String command) {
        List<String> lines = new ArrayList<String>();
        try {
            // Going through sh -c lets the command string use pipes and other shell syntax.
            ProcessBuilder pb = new ProcessBuilder("sh", "-c", command);
            // Merging stderr into stdout means one reader drains both, so the process does not
            // stall on an unread error stream.
            pb.redirectErrorStream(true);
            Process process = pb.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) lines.add(line);
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            lines.add(String.valueOf(e.getMessage()));
        }
        return lines;
    }
}
