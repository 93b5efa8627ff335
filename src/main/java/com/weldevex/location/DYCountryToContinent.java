package com.weldevex.location;

import java.util.HashMap;
import java.util.Locale;

/**
 * Maps an ISO 3166-1 alpha-2 country code (as Address.getCountryCode gives it) to the name of its
 * continent, for the user's address data.
 */
public class DYCountryToContinent {

    private static final HashMap<String, String> sContinents = new HashMap<String, String>();

    static {
        add("Africa", "DZ AO BJ BW BF BI CM CV CF TD KM CG CD CI DJ EG GQ ER ET GA GM GH GN GW KE LS LR LY"
                + " MG MW ML MR MU YT MA MZ NA NE NG RE RW SH ST SN SC SL SO ZA SS SD SZ TZ TG TN UG EH ZM ZW");
        add("Asia", "AF AM AZ BH BD BT BN KH CN CY GE HK IN ID IR IQ IL JP JO KZ KW KG LA LB MO MY MV MN MM"
                + " NP KP OM PK PS PH QA SA SG KR LK SY TW TJ TH TL TR TM AE UZ VN YE IO CC CX");
        add("Europe", "AX AL AD AT BY BE BA BG HR CZ DK EE FO FI FR DE GI GR GG VA HU IS IE IM IT JE XK LV LI"
                + " LT LU MK MT MD MC ME NL NO PL PT RO RU SM RS SK SI ES SJ SE CH UA GB");
        add("North America", "AI AG AW BS BB BZ BM BQ VG CA KY CR CU CW DM DO SV GL GD GP GT HT HN JM MQ MX MS"
                + " NI PA PR BL KN LC MF PM VC SX TT TC US VI UM");
        add("South America", "AR BO BR CL CO EC FK GF GY PY PE SR UY VE");
        add("Oceania", "AS AU CK FJ PF GU KI MH FM NR NC NZ NU NF MP PW PG PN WS SB TK TO TV VU WF");
        add("Antarctica", "AQ BV GS HM TF");
    }

    private static void add(String continent, String codes) {
        for (String code : codes.split(" ")) {
            sContinents.put(code, continent);
        }
    }

    /**
     * E.g. "IL" gives "Asia" and "fr" gives "Europe"; null for a null or unknown code.
     */
    public String getContinentName(String countryCode) {
        if (countryCode == null) {
            return null;
        }
        return sContinents.get(countryCode.trim().toUpperCase(Locale.US));
    }
}
