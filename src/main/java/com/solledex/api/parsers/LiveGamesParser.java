/*
 * Turns a JSON array of league groups, each of which may hold a "games" array, into one flat list
 * of LiveGamesScore objects. The constructor builds this list at once and getResult returns it.
 * Each group is read into a LiveGamesScoreGroup, filling only the keys that are present. Every
 * game goes into both that group's list and the flat result, but the group object itself is not
 * kept anywhere the caller can reach. If anything throws, the result becomes null and the message
 * is reported through the Logger, so callers must check for null.
 */
package com.solledex.api.parsers;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.objects.livescore.LiveGamesScore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveGamesParser {
    /**
     * Public field holding the parsed games; it is null before parsing and null again if parsing
     * threw, even when part of the list had already been built.
     */
    public ArrayList<com.solledex.objects.livescore.LiveGamesScore> mResult = null;

    public LiveGamesParser(JSONArray content) {
        try {
            parse(content);
        } catch (Exception ex) {
            // Discards any partly filled list, so a failure on the third game of a group yields
            // null rather than the games read so far.
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "LiveGamesParser", "LiveGamesParser.java: " + ex.getMessage());
            Map<String, String> extras = new HashMap<String, String>();
            extras.put("errorMessage", ex.getMessage());
            // A fresh exception carrying only a fixed label is captured, with the original message
            // passed through extras; the stack of ex itself is not sent.
            Exception exception = new Exception("LiveGamesParser : LiveGamesParser.java");
            Logger.lCapture("LiveGamesParser", exception, extras, 6);
        }
    }

    public ArrayList<LiveGamesScore> getResult() {
        return mResult;
    }

    /**
     * Outer loop over groups, inner loop over each group's games; an empty input array gives an
     * empty, non-null list.
     */
    private void parse(JSONArray content) throws Exception {

        // Created anew on each run, so results never pile up across calls.
        mResult = new ArrayList<LiveGamesScore>();
        for (int i = 0; i < content.length(); i++) {
            com.solledex.objects.livescore.LiveGamesScoreGroup LiveGamesScoreGroup = new com.solledex.objects.livescore.LiveGamesScoreGroup();
            JSONObject LiveGamesScoreGroupObject = content.getJSONObject(i);
            // Every key is guarded with has, so a missing key leaves the field at its default; a
            // present key of the wrong kind, such as "team1Score":"abc", makes getInt throw and
            // aborts the whole parse.
            if (LiveGamesScoreGroupObject.has("leagueId")) {
                LiveGamesScoreGroup.LeagueId = LiveGamesScoreGroupObject.getInt("leagueId");
            }
            if (LiveGamesScoreGroupObject.has("leagueName")) {
                LiveGamesScoreGroup.LeagueName = LiveGamesScoreGroupObject.getString("leagueName");
            }
            if (LiveGamesScoreGroupObject.has("leagueImg")) {
                LiveGamesScoreGroup.LeagueImg = LiveGamesScoreGroupObject.getString("leagueImg");
            }
            if (LiveGamesScoreGroupObject.has("branchName")) {
                LiveGamesScoreGroup.BranchName = LiveGamesScoreGroupObject.getString("branchName");
            }
            if (LiveGamesScoreGroupObject.has("games")) {
                JSONArray gamesArrayObject = LiveGamesScoreGroupObject.getJSONArray("games");
                // A group without "games" adds nothing to mResult, though its league fields are
                // still read.
                LiveGamesScoreGroup.GamesScores = new ArrayList<LiveGamesScore>();

                for (int j = 0; j < gamesArrayObject.length(); j++) {
                    JSONObject gameScoreObject = gamesArrayObject.getJSONObject(j);
                    com.solledex.objects.livescore.LiveGamesScore liveGamesScore = new com.solledex.objects.livescore.LiveGamesScore();
                    if (gameScoreObject.has("id")) {
                        liveGamesScore.ID = gameScoreObject.getString("id");
                    }
                    if (gameScoreObject.has("statusDisplay")) {
                        liveGamesScore.StatusDisplay = gameScoreObject.getString("statusDisplay");
                    }
                    if (gameScoreObject.has("team1Id")) {
                        liveGamesScore.Team1Id = gameScoreObject.getString("team1Id");
                    }
                    if (gameScoreObject.has("team1Name")) {
                        liveGamesScore.Team1Name = gameScoreObject.getString("team1Name");
                    }
                    if (gameScoreObject.has("team1Img")) {
                        liveGamesScore.Team1Img = gameScoreObject.getString("team1Img");
                    }
                    if (gameScoreObject.has("team1Score")) {
                        liveGamesScore.Team1Score = gameScoreObject.getInt("team1Score");
                    }
                    if (gameScoreObject.has("team2Id")) {
                        liveGamesScore.Team2Id = gameScoreObject.getString("team2Id");

                    }
                    if (gameScoreObject.has("team2Name")) {
                        liveGamesScore.Team2Name = gameScoreObject.getString("team2Name");
                    }
                    if (gameScoreObject.has("team2Img")) {
                        liveGamesScore.Team2Img = gameScoreObject.getString("team2Img");
                    }
                    if (gameScoreObject.has("team2Score")) {
                        liveGamesScore.Team2Score = gameScoreObject.getInt("team2Score");
                    }
                    if (gameScoreObject.has("leagueName")) {
                        liveGamesScore.LeagueName = gameScoreObject.getString("leagueName");
                    }
                    if (gameScoreObject.has("leagueImg")) {
                        liveGamesScore.LeagueImg = gameScoreObject.getString("leagueImg");
                    }
                    if (gameScoreObject.has("minute")) {
                        liveGamesScore.Minute = gameScoreObject.getInt("minute");
                    }
                    if (gameScoreObject.has("extraLink")) {
                        liveGamesScore.ExtraLink = gameScoreObject.getString("extraLink");
                    }
                    LiveGamesScoreGroup.GamesScores.add(liveGamesScore);
                    // Games are appended in input order, group by group: groups A{g1,g2} and B{g3}
                    // give [g1,g2,g3]. The group's leagueId is not copied onto the game; only the
                    // game's own leagueName and leagueImg are.
                    mResult.add(liveGamesScore);


                }

            }

        }
    }
}
