/*
 * Turns the base class's billing connection flag and product statuses into a list of ProductInfo
 * for the product list, and lists nothing while billing is disconnected.
 */
package com.obrotia.maastokartat.shop.productlist

import androidx.lifecycle.viewModelScope

import billing.BillingRepository

import com.obrotia.maastokartat.shop.BillingViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

import app.purchase.CanUseProductUseCase

import ui.UiState

@HiltViewModel
class ProductListViewModel @Inject constructor(
    billingRepository: BillingRepository,
    canUseProductUseCase: CanUseProductUseCase
) : BillingViewModel(billingRepository, canUseProductUseCase) {
    /**
     * The chain is built on the first access of products.value. It starts as Loading and runs
     * upstream only while collected. For example, a disconnected client gives an empty list, and a
     * connected one with statuses [(p, s)] gives [ProductInfo(p, s)].
     */
    val products = lazy {
        combine(connected, productStatus) { billingConnected, statuses ->
            if (!billingConnected) {
                emptyList()
            } else {
                statuses
            }
        }.mapLatest { statuses ->
            statuses.map { ProductInfo(it!!.first, it.second) }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.Loading())
    }
}
