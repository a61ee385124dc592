/*
 * Holds the state for the passenger screen. The list load is trigger-driven: requestPerson puts a
 * RequestPerson for userId into mRequestCheckPerson, and switchMap turns each new value into a
 * repo query exposed as personaResp. Add, modify and delete each return a new LiveData per call,
 * which the caller must observe. mModifyPerson only passes the Persona chosen for editing on to
 * its observers.
 */
package com.branezo.module.information.person.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.branezo.module.information.person.fragment.ShowWhatFragmentController
import com.branezo.network.arch.AbsentLiveData
import com.branezo.network.arch.Resource
import com.branezo.network.arch.Status
import com.branezo.network.entity.ApiResponse
import com.branezo.router.information.entity.Persona

/**
 * 乘机人信息页面
 */
class PersonViewModel : ShowWhatFragmentController() {
    private val mRepo: PersonRepo = PersonRepo()
    private var mRequestCheckPerson = MutableLiveData<RequestPerson>()
    val statusOfAdd = MutableLiveData<Status>().apply {
        value = Status.LOADING
    }
    /**
     * A null trigger maps to AbsentLiveData instead of a query. switchMap stops following the
     * previous request's LiveData once a new request arrives.
     */
    val personaResp: LiveData<Resource<ApiResponse<List<Persona>>>> = Transformations.switchMap(mRequestCheckPerson, { person ->
        if (person == null) AbsentLiveData.create()
        else {
            mRepo.getPerson(person)
        }
    })

    private val mModifyPerson = MutableLiveData<Persona>()

    /**
     * The request copies this value at the moment requestPerson runs, so it must be set first. If
     * it is never set, 0 is sent.
     */
    var userId: Long = 0
    var checkedPersonList: List<Persona>? = null

    fun requestPerson() {
        mRequestCheckPerson.value = RequestPerson(userId)
    }

    fun modifyPerson(persona: Persona) {
        mModifyPerson.value = persona
    }

    fun observeModifyPerson(): LiveData<Persona> {
        return mModifyPerson
    }

    fun requestAddPerson(persona: RequestAddPerson): LiveData<Resource<ApiResponse<Unit>>> {
        return mRepo.addPerson(persona)
    }

    fun requestModifyPerson(persona: RequestModifyPerson): LiveData<Resource<ApiResponse<Unit>>> {
        return mRepo.modifyPerson(persona)
    }

    fun requestDeletePerson(persona: RequestDeletePerson): LiveData<Resource<ApiResponse<Unit>>> {
        return mRepo.deletePerson(persona)
    }

}
