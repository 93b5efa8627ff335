/*
 * Formats and parses dates, times and durations using the SimpleDateFormat patterns in the Format
 * enum, and builds relative past or future phrases chosen by a language code or a Language value.
 * Every function lives in the companion object and creates its own formatter or Calendar on each
 * call, so calls share no formatter state. Most formatting uses the device default locale and time
 * zone, and a null Format falls back to the day-first default. The relative-span functions measure
 * against System.currentTimeMillis and show a single unit, and both dispatchers fall back to the
 * Hebrew phrase for null or unknown input.
 */
package com.solledex.core.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateAndTimeUtil {
    companion object {
        /**
         * Pattern strings for SimpleDateFormat. Letters outside A-Z and a-z, such as the Hebrew
         * letter, the dots and the commas, are copied into the output as they are. Four or more M
         * give the full month name, and 'a' gives the AM/PM marker.
         */
        enum class Format(val formatString: String) {
            FORMAT_DEFAULT_EU("dd.MM.yy HH:mm"),
            FORMAT_DEFAULT_US("M.dd.yyyy h:mm a"),
            FORMAT_AMERICAN_SERVER("yyyy-MM-dd_HH:mm"),
            FORMAT_DATE_EU("dd.MM.yy"),
            FORMAT_DATE_US("M.dd.yy"),
            FORMAT_MONTH_YEAR("yyyy MMMMMMM"),
            FORMAT_DAY_MONTH_YEAR_HEB("EEEE, d בMMMM, yyyy"),
            FORMAT_DAY_MONTH_YEAR_ENG("EEEE, MMMM d, yyyy"),
            FORMAT_TIME_24_H_M("HH:mm"),
            FORMAT_TIME_24_H_M_S("HH:mm:ss"),
            FORMAT_TIME_12_H_M("h:mm a"),
            FORMAT_TIME_12_H_M_S("h:mm:ss a"),
            FORMAT_TIME_M_S("mm:ss");
        }

        /**
         * Two-letter codes that the dispatch functions below compare by exact string equality, so
         * case matters: "EN" does not match and falls back to Hebrew.
         */
        enum class Language(val languageString: String) {
            LANGUAGE_HEBREW("he"),
            LANGUAGE_ENGLISH("en"),
            LANGUAGE_RUSSIAN("ru");
        }

        /**
         * Used when a caller passes a null Format: day first, two-digit year, 24-hour clock.
         */
        private val DEFAULT_DATE_TIME_FORMAT = Format.FORMAT_DEFAULT_EU
        private val DEFAULT_DATE_FORMAT = Format.FORMAT_DATE_EU
        private val DEFAULT_TIME_FORMAT = Format.FORMAT_TIME_24_H_M

        /**
         * Reads the clock through Calendar in the default time zone. The locale only changes names
         * such as months, weekdays and the AM/PM marker.
         */
        fun getCurrentDateTimeAsString(format: Format?, locale: Locale = Locale.getDefault()): String {
            val formatParams = (format ?: DateAndTimeUtil.DEFAULT_DATE_TIME_FORMAT)
            val dateTimeFormatString = formatParams.formatString
            val calendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat(dateTimeFormatString, locale)
            return dateFormat.format(calendar.time)
        }

        /**
         * Epoch milliseconds, which do not depend on the time zone; this is the same value
         * System.currentTimeMillis gives.
         */
        fun getCurrentDateTimeInMilliseconds(): Long {
            val calendar = Calendar.getInstance()
            return calendar.timeInMillis;
        }

        /**
         * Always 24-hour "HH:mm" in the default time zone, whatever the default format constants
         * hold.
         */
        fun getCurrentTime(): String {
            val simpleDateFormat =
                SimpleDateFormat(Format.FORMAT_TIME_24_H_M.formatString, Locale.getDefault())
            return simpleDateFormat.format(Date())
        }

        /**
         * Treats the value as epoch milliseconds and renders it in the device default zone and
         * locale, so the same timestamp shows different wall-clock text on devices in different
         * zones.
         */
        fun convertTimestampToString(timestamp: Long, format: Format?): String {
            val formatParams = (format ?: DateAndTimeUtil.DEFAULT_DATE_TIME_FORMAT)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp
            return SimpleDateFormat(formatParams.formatString, Locale.getDefault()).format(calendar.time)
        }

        /**
         * Parses in the default zone and locale with SimpleDateFormat's lenient default, so
         * out-of-range fields roll over instead of failing. A parse failure and a null result both
         * return 0, which cannot be told apart from the epoch itself. Patterns with a two-digit
         * year resolve the century relative to the current date.
         */
        fun convertStringToTimestamp(string: String, format: Format): Long {
            val formatParams = format

            return try {
                val formatter = SimpleDateFormat(formatParams.formatString, Locale.getDefault())
                val date = formatter.parse(string)
                date?.time ?: 0
            } catch (e: ParseException) {
                0
            }
        }

        /**
         * Formats a count of seconds as minutes and seconds by treating it as an offset from the
         * epoch. The UTC zone keeps the local offset from shifting the minutes. Hours are dropped:
         * 3725 s is 62 min 5 s and gives "02:05". Multiplying as Long keeps large Int inputs from
         * overflowing.
         */
        fun convertSecondsToTime(seconds: Int): String {
            val simpleDateFormat =
                SimpleDateFormat(Format.FORMAT_TIME_M_S.formatString, Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return simpleDateFormat.format(Date(seconds.toLong() * 1000))
        }

        /**
         * Reverses the "mm:ss" form: "02:05" gives 2*60+5 = 125. Each part goes through Float, so
         * "1.9" truncates to 1, and any parts after the second are ignored. Only
         * NumberFormatException maps to 0; a string with no colon has no parts[1], and the
         * resulting IndexOutOfBoundsException is not caught here.
         */
        fun convertTimeToSeconds(time: String): Int {
            val parts = time.split(":")
            try {
                return parts[0].toFloat().toInt() * 60 + parts[1].toFloat().toInt()
            } catch (ex: NumberFormatException) {
                return 0
            }
        }

        /**
         * Integer division truncates, so 1999 ms shows as "00:01".
         */
        fun convertMilliSecondsToTime(milliSeconds: Int): String {
            return convertSecondsToTime(milliSeconds / 1000)
        }

        /**
         * Splits milliseconds into zero-padded hours, minutes and seconds. Hours wrap at 24 and
         * days are not shown: 90061000 ms is 1 day 1 h 1 min 1 s and yields "01:01:01".
         */
        fun getDuration(milliseconds: Long): String {
            var seconds = (milliseconds / 1000).toInt() % 60
            var minutes = (milliseconds / (1000 * 60) % 60).toInt()
            var hours = (milliseconds / (1000 * 60 * 60) % 24).toInt()

            val secondsString = if (seconds < 10) "0$seconds" else seconds.toString()
            val minutesString = if (minutes < 10) "0$minutes" else minutes.toString()
            val hoursString = if (hours < 10) "0$hours" else hours.toString()

            return "$hoursString:$minutesString:$secondsString"
        }

        /**
         * Dispatch keyed by string. Null, unknown or differently cased codes fall through to the
         * Hebrew phrase.
         */
        fun getRelativeTimeSpan(languageString: String?, fromTimestamp: Long): String {
            return if (languageString == Language.LANGUAGE_HEBREW.languageString) {
                getHebrewRelativeTimeSpan(fromTimestamp)
            } else if (languageString == Language.LANGUAGE_ENGLISH.languageString) {
                getEnglishRelativeTimeSpan(fromTimestamp)
            } else if (languageString == Language.LANGUAGE_RUSSIAN.languageString) {
                getRussianRelativeTimeSpan(fromTimestamp)
            } else {
                getHebrewRelativeTimeSpan(fromTimestamp)
            }
        }

        /**
         * Same dispatch on the enum; a null Language takes the else branch and yields Hebrew.
         */
        fun getRelativeTimeSpan(language: Language?, fromTimestamp: Long): String {
            return when (language) {
                Language.LANGUAGE_HEBREW -> getHebrewRelativeTimeSpan(fromTimestamp)
                Language.LANGUAGE_ENGLISH -> getEnglishRelativeTimeSpan(fromTimestamp)
                Language.LANGUAGE_RUSSIAN -> getRussianRelativeTimeSpan(fromTimestamp)
                else -> getHebrewRelativeTimeSpan(fromTimestamp)
            }
        }

        /**
         * Builds a Hebrew phrase from a future or past prefix word followed by the largest nonzero
         * unit. Units come from chained integer division, so a month here is 4 weeks (28 days) and
         * a year is 12 such months (336 days).
         */
        fun getHebrewRelativeTimeSpan(fromTimestamp: Long): String {
            var isFuture: Boolean = false;
            // A timestamp equal to now counts as past. The clock is read again for the difference
            // below, so the two reads can be a few milliseconds apart.
            if (fromTimestamp - System.currentTimeMillis() > 0) {
                isFuture = true
            }

            // Absolute difference in whole seconds. For 100 days this is 8640000 s, giving 100
            // days, 14 weeks, 3 months and 0 years, so the months branch is taken.
            var diff = Math.abs((System.currentTimeMillis() - fromTimestamp) / 1000)
            var seconds: Long = diff
            var minutes: Long = diff / 60
            var hours: Long = minutes / 60
            var days: Long = hours / 24
            var weeks: Long = days / 7
            var months: Long = weeks / 4
            var years: Long = months / 12

            // Reduces each unit to its remainder within the next larger unit before the branches
            // choose which unit to print.
            if (seconds >= 60) {
                seconds %= 60
            }
            if (minutes >= 60) {
                minutes %= 60
            }
            if (hours >= 24) {
                hours %= 24
            }
            if (days >= 7) {
                days %= 7
            }
            if (weeks >= 4) {
                weeks %= 4
            }
            if (months >= 12) {
                months %= 12
            }

            val sb = StringBuilder()
            if (isFuture) {
                sb.append("עוד").append(" ")
            } else {
                sb.append("לפני").append(" ")
            }

            // Branches run from the largest unit to the smallest, so only the first nonzero unit
            // appears. Counts of 1 and 2 use dedicated singular and dual words, and larger counts
            // use the number plus a plural word.
            if (years > 0) {
                if (years == 1L) {
                    sb.append("שנה")
                } else if (years == 2L) {
                    sb.append("שנתיים")
                } else {
                    sb.append(years).append(" ").append("שנים")
                }
            } else if (months > 0) {
                if (months == 1L) {
                    sb.append("חודש")
                } else if (months == 2L) {
                    sb.append("חודשיים")
                } else {
                    sb.append(months).append(" ").append("חודשים")
                }
            } else if (weeks > 0) {
                if (weeks == 1L) {
                    sb.append("שבוע")
                } else if (weeks == 2L) {
                    sb.append("שבועיים")
                } else {
                    sb.append(weeks).append(" ").append("שבועות")
                }
            } else if (days > 0) {
                if (days == 1L) {
                    sb.append("יום")
                } else if (days == 2L) {
                    sb.append("יומיים")
                } else {
                    sb.append(days).append(" ").append("ימים")
                }
            } else if (hours > 0) {
                if (hours == 1L) {
                    sb.append("שעה")
                } else if (hours == 2L) {
                    sb.append("שעתיים")
                } else {
                    sb.append(hours).append(" ").append("שעות")
                }
            } else if (minutes > 0) {
                if (minutes == 1L) {
                    sb.append("דקה")
                } else {
                    sb.append(minutes).append(" ").append("דקות")
                }
            } else {
                // Zero and one both use the singular word, so a timestamp equal to now still reads
                // as one second.
                if (seconds <= 1L) {
                    sb.append("שניה")
                } else {
                    sb.append(seconds).append(" ").append("שניות")
                }
            }

            return sb.toString()
        }

        /**
         * Uses the same unit selection in English: past spans end with "ago" ("3 months ago"), and
         * future spans start with "in" ("in 3 months").
         */
        fun getEnglishRelativeTimeSpan(fromTimestamp: Long): String {
            var isFuture: Boolean = false;
            // Cleared for future spans, where the suffix is never appended anyway.
            var suffix: String = "ago"

            if (fromTimestamp - System.currentTimeMillis() > 0) {
                isFuture = true
                suffix = ""
            }

            var diff = Math.abs((System.currentTimeMillis() - fromTimestamp) / 1000)
            var seconds: Long = diff
            var minutes: Long = diff / 60
            var hours: Long = minutes / 60
            var days: Long = hours / 24
            var weeks: Long = days / 7
            var months: Long = weeks / 4
            var years: Long = months / 12

            if (seconds >= 60) {
                seconds %= 60
            }
            if (minutes >= 60) {
                minutes %= 60
            }
            if (hours >= 24) {
                hours %= 24
            }
            if (days >= 7) {
                days %= 7
            }
            if (weeks >= 4) {
                weeks %= 4
            }
            if (months >= 12) {
                months %= 12
            }

            val sb = StringBuilder()
            if (isFuture) {
                sb.append("in").append(" ")
            } else {
                sb.append("")
            }

            if (years > 0) {
                if (years == 1L) {
                    sb.append("1 year")
                } else if (years == 2L) {
                    sb.append("2 years")
                } else {
                    sb.append(years).append(" ").append("years")
                }
            } else if (months > 0) {
                if (months == 1L) {
                    sb.append("1 month")
                } else if (months == 2L) {
                    sb.append("2 months")
                } else {
                    sb.append(months).append(" ").append("months")
                }
            } else if (weeks > 0) {
                if (weeks == 1L) {
                    sb.append("1 week")
                } else if (weeks == 2L) {
                    sb.append("2 weeks")
                } else {
                    sb.append(weeks).append(" ").append("weeks")
                }
            } else if (days > 0) {
                if (days == 1L) {
                    sb.append("1 day")
                } else if (days == 2L) {
                    sb.append("2 days")
                } else {
                    sb.append(days).append(" ").append("days")
                }
            } else if (hours > 0) {
                if (hours == 1L) {
                    sb.append("1 hour")
                } else if (hours == 2L) {
                    sb.append("2 hours")
                } else {
                    sb.append(hours).append(" ").append("hours")
                }
            } else if (minutes > 0) {
                if (minutes == 1L) {
                    sb.append("1 minute")
                } else {
                    sb.append(minutes).append(" ").append("minutes")
                }
            } else {
                // A zero-second difference also reads "1 second".
                if (seconds <= 1L) {
                    sb.append("1 second")
                } else {
                    sb.append(seconds).append(" ").append("seconds")
                }
            }

            // Only past spans get the suffix, added after a space.
            if (!isFuture) {
                sb.append(" ").append(suffix)
            }


            return sb.toString()
        }

        /**
         * Uses the same calculation and the same English output text as
         * getEnglishRelativeTimeSpan, including the 28-day month and 336-day year.
         */
        fun getRussianRelativeTimeSpan(fromTimestamp: Long): String {
            var isFuture: Boolean = false;
            var suffix: String = "ago"

            if (fromTimestamp - System.currentTimeMillis() > 0) {
                isFuture = true
                suffix = ""
            }

            var diff = Math.abs((System.currentTimeMillis() - fromTimestamp) / 1000)
            var seconds: Long = diff
            var minutes: Long = diff / 60
            var hours: Long = minutes / 60
            var days: Long = hours / 24
            var weeks: Long = days / 7
            var months: Long = weeks / 4
            var years: Long = months / 12

            if (seconds >= 60) {
                seconds %= 60
            }
            if (minutes >= 60) {
                minutes %= 60
            }
            if (hours >= 24) {
                hours %= 24
            }
            if (days >= 7) {
                days %= 7
            }
            if (weeks >= 4) {
                weeks %= 4
            }
            if (months >= 12) {
                months %= 12
            }

            val sb = StringBuilder()
            if (isFuture) {
                sb.append("in").append(" ")
            } else {
                sb.append("")
            }

            if (years > 0) {
                if (years == 1L) {
                    sb.append("1 year")
                } else if (years == 2L) {
                    sb.append("2 years")
                } else {
                    sb.append(years).append(" ").append("years")
                }
            } else if (months > 0) {
                if (months == 1L) {
                    sb.append("1 month")
                } else if (months == 2L) {
                    sb.append("2 months")
                } else {
                    sb.append(months).append(" ").append("months")
                }
            } else if (weeks > 0) {
                if (weeks == 1L) {
                    sb.append("1 week")
                } else if (weeks == 2L) {
                    sb.append("2 weeks")
                } else {
                    sb.append(weeks).append(" ").append("weeks")
                }
            } else if (days > 0) {
                if (days == 1L) {
                    sb.append("1 day")
                } else if (days == 2L) {
                    sb.append("2 days")
                } else {
                    sb.append(days).append(" ").append("days")
                }
            } else if (hours > 0) {
                if (hours == 1L) {
                    sb.append("1 hour")
                } else if (hours == 2L) {
                    sb.append("2 hours")
                } else {
                    sb.append(hours).append(" ").append("hours")
                }
            } else if (minutes > 0) {
                if (minutes == 1L) {
                    sb.append("1 minute")
                } else {
                    sb.append(minutes).append(" ").append("minutes")
                }
            } else {
                if (seconds <= 1L) {
                    sb.append("1 second")
                } else {
                    sb.append(seconds).append(" ").append("seconds")
                }
            }

            if (!isFuture) {
                sb.append(" ").append(suffix)
            }

            return sb.toString()
        }

        /**
         * Applies the same exact-match rules as the string dispatcher; anything else, including
         * null, becomes Hebrew.
         */
        fun getLanguageByLanguageString(languageString: String?): Language {
            return if (languageString == Language.LANGUAGE_HEBREW.languageString) {
                Language.LANGUAGE_HEBREW
            } else if (languageString == Language.LANGUAGE_ENGLISH.languageString) {
                Language.LANGUAGE_ENGLISH
            } else if (languageString == Language.LANGUAGE_RUSSIAN.languageString) {
                Language.LANGUAGE_RUSSIAN
            } else {
                return Language.LANGUAGE_HEBREW
            }
        }

        /**
         * Epoch milliseconds for the moment the given number of hours before now. Converting to
         * Long first keeps hours times 3600000 from overflowing Int, which would happen above
         * about 596 hours.
         */
        fun getHoursAgoInMilliseconds(hours: Int): Long {
            return System.currentTimeMillis() - hours.toLong() * 1000 * 60 * 60
        }

        /**
         * Converts weeks to hours in Int arithmetic before delegating, so 2 weeks becomes 336
         * hours.
         */
        fun getWeeksAgoInMilliseconds(weeks: Int): Long {
            return DateAndTimeUtil.getHoursAgoInMilliseconds(weeks * 24 * 7)
        }
    }
}
