/*
 * Public-field model of one game's score. It extends the group class, so each game also carries
 * LeagueId, BranchName and GamesScores.
 */
package com.solledex.objects.livescore;

public class LiveGamesScore extends LiveGamesScoreGroup {
    public String ID;
    /**
     * Hides the parent's LeagueName field, so code holding a LiveGamesScoreGroup reference reads
     * the parent's copy, not this one.
     */
    public String LeagueName;
    public String Team1Id;
    public String Team1Name;
    public String Team1Img;
    public int Team1Score;
    public String Team2Id;
    public String Team2Name;
    public String Team2Img;
    public int Team2Score;
    public String StatusDisplay;
    public int Minute;
    /**
     * Hides the parent's LeagueImg in the same way as LeagueName.
     */
    public String LeagueImg;
    public String ExtraLink;
}
