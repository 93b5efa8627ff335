/*
 * Reads an array of league groups and returns every game in them as one flat list of
 * LiveGamesScore, in input order. The constructor calls parse at once, and getResult returns that
 * list. The list is empty for an empty array and null after any exception. Each group's league
 * fields and games are read into a LiveGamesScoreGroup, while each game is also appended to the
 * flat result.
 */
package com.solledex.network.api.parsers;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.objects.livescore.LiveGamesScore;
import com.solledex.objects.livescore.LiveGamesScoreGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveGamesParser {

    public ArrayList<LiveGamesScore> mResult;
    public LiveGamesParser(JSONArray jArr) {
        try {
            parse(jArr);
        } catch (Exception e) {
            // Any failure replaces the whole list with null, including games already added.
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "LiveGamesParser", "LiveGamesParser.java: " + e.getMessage());
            Map<String, String> para = new HashMap<>();
            para.put("errorMessage", e.getMessage());
            Logger.lCapture("LiveGamesParser", new Exception("LiveGamesParser : LiveGamesParser.java"), para, 6);
        }
    }

    public ArrayList<LiveGamesScore> getResult() {
        return mResult;
    }


    /**
     * Every field is optional, but a present int field with a non-numeric value makes getInt
     * throw, which drops the entire result rather than just that game.
     */
    private void parse(JSONArray jArr) throws Exception {
        // Created before the loop, so an empty input array still yields an empty list rather than
        // null.
        mResult = new ArrayList<>();
        for (int i = 0; i < jArr.length(); i++) {
            LiveGamesScoreGroup liveGamesGroup = new LiveGamesScoreGroup();
            JSONObject jObj = jArr.getJSONObject(i);
            if (jObj.has("leagueId"))
                liveGamesGroup.LeagueId = jObj.getInt("leagueId");
            if (jObj.has("leagueName"))
                liveGamesGroup.LeagueName = jObj.getString("leagueName");
            if (jObj.has("leagueImg"))
                liveGamesGroup.LeagueImg = jObj.getString("leagueImg");
            if (jObj.has("branchName"))
                liveGamesGroup.BranchName = jObj.getString("branchName");
            // A group without "games" adds nothing to the result.
            if (jObj.has("games")) {
                JSONArray gamesArr = jObj.getJSONArray("games");
                liveGamesGroup.GamesScores = new ArrayList<>();
                for (int j = 0; j < gamesArr.length(); j++) {
                    JSONObject gameObj = gamesArr.getJSONObject(j);
                    LiveGamesScore game = new LiveGamesScore();
                    if (gameObj.has("id"))
                        game.ID = gameObj.getString("id");
                    if (gameObj.has("statusDisplay"))
                        game.StatusDisplay = gameObj.getString("statusDisplay");
                    if (gameObj.has("team1Id"))
                        game.Team1Id = gameObj.getString("team1Id");
                    if (gameObj.has("team1Name"))
                        game.Team1Name = gameObj.getString("team1Name");
                    if (gameObj.has("team1Img"))
                        game.Team1Img = gameObj.getString("team1Img");
                    if (gameObj.has("team1Score"))
                        game.Team1Score = gameObj.getInt("team1Score");
                    if (gameObj.has("team2Id"))
                        game.Team2Id = gameObj.getString("team2Id");
                    if (gameObj.has("team2Name"))
                        game.Team2Name = gameObj.getString("team2Name");
                    if (gameObj.has("team2Img"))
                        game.Team2Img = gameObj.getString("team2Img");
                    if (gameObj.has("team2Score"))
                        game.Team2Score = gameObj.getInt("team2Score");
                    if (gameObj.has("leagueName"))
                        game.LeagueName = gameObj.getString("leagueName");
                    if (gameObj.has("leagueImg"))
                        game.LeagueImg = gameObj.getString("leagueImg");
                    if (gameObj.has("minute"))
                        game.Minute = gameObj.getInt("minute");
                    if (gameObj.has("extraLink"))
                        game.ExtraLink = gameObj.getString("extraLink");
                    // Each game goes both into its group's list and into the flat result; two
                    // groups of 2 and 3 games give a result of 5 games in input order.
                    liveGamesGroup.GamesScores.add(game);
                    mResult.add(game);
                }
            }
        }
    }
}
