/*
 * Holds one movie's fields as public strings plus a private id, with accessors that never return
 * null. Each text getter falls back to a fixed placeholder string, id() maps any non-positive id
 * to -1, and cover() loads the image link or, without one, a bundled placeholder image. Controller
 * reads these to build poster labels and the details panel, and fills a new Movie through the
 * setters.
 */
package com.eltalio;

import java.util.Objects;

import javafx.scene.image.Image;

public class Movie {

	private int movie_ID;
	public String movie_Name;
	public String movie_Genre;
	public String movie_Description;
	public String movie_Duration;
	public String movie_Rating;
	public String movie_Year;
	public String movie_Studio;
	public String movie_Director;
	public String movie_ImageLink;

	public int id() {
		int result;
		// Example: a new Movie's unset id is 0, which id() reports as -1.
		if (movie_ID > 0) {
			result = movie_ID;
		} else {
			result = -1;
		}
		return result;
	}

	public String name() {
		return Objects.requireNonNullElse(movie_Name, "Movie_name_undefined");
	}

	public String genre() {
		return Objects.requireNonNullElse(movie_Genre, "Movie_genre_undefined");
	}

	public String description() {
		return Objects.requireNonNullElse(movie_Description, "Movie_description_undefined");
	}

	public String duration() {
		return Objects.requireNonNullElse(movie_Duration, "Movie_duration_undefined");
	}

	public String rating(){
		return Objects.requireNonNullElse(movie_Rating, "Movie_rating_undefined");
	}

	public String year() {
		return Objects.requireNonNullElse(movie_Year, "Movie_year_undefined");
	}

	public String studio() {
		return Objects.requireNonNullElse(movie_Studio, "Movie_studio_undefined");
	}

	public String director() {
		return Objects.requireNonNullElse(movie_Director, "Movie_director_undefined");
	}

	public String getImageLink() {
		return Objects.requireNonNullElse(movie_ImageLink, "Movie_ImageLink_undefined");
	}
	public Image cover() {
		// Only a null link selects the placeholder; any other value, reachable or not, is handed
		// to Image as a URL.
		if (movie_ImageLink != null) {
			return new Image(movie_ImageLink);
		} else {
			return new Image(getClass().getResource("media/coverplaceholder.jpg").toExternalForm());
		}

	}

	/**
	 * Each setter stores its argument unchecked, null included, and returns 0 whatever the value.
	 */
	public int setId(int newID) {
		movie_ID = newID;
		return 0;
	}

	public int setName(String newName) {
		movie_Name = newName;
		return 0;
	}

	public int setGenre(String newGenre) {
		movie_Genre = newGenre;
		return 0;
	}

	public int setDescription(String newDescription) {
		movie_Description = newDescription;
		return 0;
	}

	public int setDuration(String newDuration) {
		movie_Duration = newDuration;
		return 0;
	}

	public int setRating(String newRating) {
		movie_Rating = newRating;
		return 0;
	}

	public int setYear(String newYear) {
		movie_Year = newYear;
		return 0;
	}

	public int setStudio(String newStudio) {
		movie_Studio = newStudio;
		return 0;
	}

	public int setDirector(String newDirector) {
		movie_Director = newDirector;
		return 0;
	}

	public int setCover(String newImageLink) {
		movie_ImageLink = newImageLink;
		return 0;
	}
}
