/*
 * Retrofit endpoint that POSTs a SearchQuery to "search" and emits the matching SearchResult list
 * through an RxJava Observable.
 */
package com.obrotia.maastokartat.service;

import com.obrotia.maastokartat.search.SearchQuery;
import com.obrotia.maastokartat.search.SearchResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PlaceNamesService {
    @POST("search")
    Observable<List<SearchResult>> search(@Body SearchQuery query);
}
