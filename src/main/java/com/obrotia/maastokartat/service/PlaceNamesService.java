package com.obrotia.maastokartat.service;

import com.obrotia.maastokartat.search.SearchQuery;
import com.obrotia.maastokartat.search.SearchResult;

import f.c.q;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PlaceNamesService {
    @POST("search")
    q<List<SearchResult>> searchPlaces(@Body SearchQuery query);
}
