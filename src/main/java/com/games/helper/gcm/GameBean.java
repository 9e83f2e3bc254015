/*
 * Holds the six fields of one promoted game as plain strings, with one getter and one setter per
 * field and no checks. Every field starts as null until it is set. isDeveloper is kept as a string
 * rather than a boolean, so its meaning depends on the text the caller stores.
 */
package com.games.helper.gcm;

/**
 * A game the server promotes: its store package and, depending on the request, its developer
 * link or its shortcut name, id and image.
 */
public class GameBean {
    private String isDeveloper;
    private String packageName;
    private String developerLink;
    private String urlImage;
    private String gameName;
    private String gameId;

    public String getisDeveloper() {
        return isDeveloper;
    }

    public void setisDeveloper(String isDeveloper) {
        this.isDeveloper = isDeveloper;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDeveloperLink() {
        return developerLink;
    }

    public void setDeveloperLink(String developerLink) {
        this.developerLink = developerLink;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
