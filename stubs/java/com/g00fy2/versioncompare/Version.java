/* Stand-in for g00fy2's versioncompare Version (the served io.github.g00fy2:versioncompare 1.5.0 has another package): a version string compared part by part as numbers, so "1.10" is higher than "1.9". Only the leading dot-separated numeric parts count ("2.1.0-beta" reads as 2.1.0); missing parts count as 0, so "1.0" equals "1"; a null or unreadable version reads as 0. */
package com.g00fy2.versioncompare;

import java.util.ArrayList;
import java.util.List;

public class Version {

    private final List<Long> parts;

    public Version(String version) {
        this.parts = parse(version);
    }

    public boolean isHigherThan(String otherVersion) {
        return compare(parts, parse(otherVersion)) > 0;
    }

    private static List<Long> parse(String version) {
        List<Long> result = new ArrayList<>();
        if (version == null) {
            return result;
        }
        for (String part : version.trim().split("\\.", -1)) {
            int end = 0;
            while (end < part.length() && Character.isDigit(part.charAt(end))) {
                end++;
            }
            if (end == 0) {
                break;
            }
            try {
                result.add(Long.parseLong(part.substring(0, end)));
            } catch (NumberFormatException tooLong) {
                result.add(Long.MAX_VALUE);
            }
            if (end < part.length()) {
                break;
            }
        }
        return result;
    }

    private static int compare(List<Long> a, List<Long> b) {
        int length = Math.max(a.size(), b.size());
        for (int i = 0; i < length; i++) {
            long x = i < a.size() ? a.get(i) : 0L;
            long y = i < b.size() ? b.get(i) : 0L;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return parts.toString();
    }
}
